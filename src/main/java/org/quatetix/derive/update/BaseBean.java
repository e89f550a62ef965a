/*
 * Empty base class with no fields or methods; UpdateInfo extends it.
 */
package org.quatetix.derive.update;

public class BaseBean {

}
