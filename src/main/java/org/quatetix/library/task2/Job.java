/*
 * Work that a WorkerThread runs with arguments, passing the result to onComplete.
 */
package org.quatetix.library.task2;

/**
 * 异步后台任务执行方法
 */
public interface Job {

    Object execute(final Object... args);

    void onComplete(Object result, WorkerThread sender);
}
