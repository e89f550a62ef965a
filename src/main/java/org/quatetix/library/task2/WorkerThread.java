/*
 * Runs submitted Jobs on its own thread and reports progress to a StatusListener. submit stores
 * the job and arguments, sets state 1 and notifies. run executes the job, calls onComplete,
 * records finishedTime, reports status 10, and then checks again. shutdown sets state 2 and
 * notifies, so the loop ends and status 11 is reported. The caller and the worker share state and
 * synchronize on this object.
 */
package org.quatetix.library.task2;

import org.quatetix.library.log.ErrorLogger;

public class WorkerThread extends Thread {

    // running status of worker: 0 idle, 1 running, 2 stopped
    private int state;

    private String tag;
    // job to handle
    private Job job;
    // arguments
    private Object[] args;
    // task complete time
    private long finishedTime;
    // listener to task status changed event.
    private StatusListener listener;

    protected WorkerThread(StatusListener listener) {
        this.listener = listener;
    }

    public void shutdown() {
        // notify wakes run if it is blocked in wait; otherwise the loop exits on its next check.
        synchronized (this) {
            state = 2;
            notify();
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    protected void submit(Job job, Object... args) {
        this.job = job;
        this.args = args;
        // A null job only replaces the stored one; the thread is not woken.
        if (this.job != null) {
            synchronized (this) {
                state = 1;
                notify();
            }
        }
    }

    protected int getStatus() {
        return state;
    }

    protected long getFinishedTime() {
        return finishedTime;
    }

    public Job getJob() {
        return job;
    }

    protected void clearArgs() {
        args = null;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void run() {
        while (state != 2) {
            if (job == null) {
                synchronized (this) {
                    try {
                        // a job submitted or a shutdown after the check above must not be missed
                        if (job == null && state != 2) {
                            state = 0;
                            wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Object result = null;
                // If execute throws, the error is logged and onComplete still receives null as the
                // result.
                try {
                    result = job.execute(args);
                } catch (Exception e) {
                    ErrorLogger.log(this, "Thread error:" + e.getClass() + "=" + e.getMessage());
                } finally {
                    job.onComplete(result, this);
                    // notify status change: 10 = finished
                    finishedTime = System.currentTimeMillis();
                    listener.onStatusChanged(this, 10);
                }
            }
        }
        // 11 = destroyed
        listener.onStatusChanged(this, 11);
    }
}
