package org.quatetix.library.persistence;

/**
 * 持久化基类抽象
 */
public abstract class BasePersistence {

}
