/*
 * Single-method callback that is handed a WorkerThread.
 */
package org.quatetix.library.task2;

/**
 * 后台任务回调
 */
public interface TaskCallback {
    void onTask(WorkerThread thread);
}
