/*
 * Forwards each worker status change to the executor's handleStatus, so a TaskExecutor can receive
 * StatusListener calls.
 */
package org.quatetix.library.task2;

class ListenerAdapter implements StatusListener {

    final TaskExecutor executor;

    ListenerAdapter(TaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void onStatusChanged(WorkerThread thread, int status) {
        executor.handleStatus(thread, status);
    }
}
