package org.quatetix.library.task2;

/**
 * Interface definition for a callback to be invoked when task status is changed
 */
public interface StatusListener {
    /**
     * Called when task status changed.
     */
    void onStatusChanged(WorkerThread thread, int status);
}
