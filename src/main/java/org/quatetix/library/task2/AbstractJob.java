/*
 * Job with an empty onComplete, so subclasses need only implement execute.
 */
package org.quatetix.library.task2;

/**
 * 后台任务抽象
 */
public abstract class AbstractJob implements Job {
    @Override
    public void onComplete(Object result, WorkerThread sender) {

    }
}
