package org.quatetix.library.task2;

import java.util.LinkedList;

/**
 * 后台任务执行器：维护一组WorkerThread，空闲线程优先复用，线程数达到上限时任务排队，
 * 等有线程完成任务后再交给它执行。
 */
public class TaskExecutor {

    /**
     * Once this many workers are alive, new jobs wait in pendingRequests instead of getting a new
     * thread.
     */
    private static final int MAX_WORKERS = 5;

    private static TaskExecutor instance;

    // all workers alive
    private final LinkedList<WorkerThread> workers = new LinkedList<>();
    // workers waiting for a job
    private final LinkedList<WorkerThread> idleWorkers = new LinkedList<>();
    // jobs waiting for a worker
    private final LinkedList<TaskRequest> pendingRequests = new LinkedList<>();

    /**
     * Workers report through this. See handleStatus.
     */
    private final StatusListener listener = new ListenerAdapter(this);

    private TaskExecutor() {
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * Starts the job on an idle or a new worker and returns that worker. When all workers are
     * busy the job is queued and null is returned; the callback receives the worker once the job
     * starts.
     */
    public synchronized WorkerThread submit(String tag, Job job, TaskCallback callback, Object... args) {
        // An idle worker is reused first. It is already counted in workers.
        WorkerThread worker = idleWorkers.poll();
        if (worker != null) {
            worker.setTag(tag);
            worker.submit(job, args);
            return worker;
        }
        if (workers.size() < MAX_WORKERS) {
            worker = new WorkerThread(listener);
            // A daemon, so running workers do not keep the process alive.
            worker.setDaemon(true);
            worker.setTag(tag);
            // the job is set before the thread starts, so its first loop runs it
            worker.submit(job, args);
            // Added under the same lock as the size check, so concurrent submits cannot pass
            // MAX_WORKERS.
            workers.add(worker);
            worker.start();
            return worker;
        }
        TaskRequest request = new TaskRequest(this);
        request.job = job;
        request.args = args;
        request.callback = callback;
        request.tag = tag;
        // The queue has no bound. For a queued job, callback is the only way the caller learns its
        // worker.
        pendingRequests.add(request);
        return null;
    }

    /**
     * Returns the worker running a job with this tag, or null.
     */
    public synchronized WorkerThread findTask(String tag) {
        for (WorkerThread worker : workers) {
            // A null tag matches nothing. Idle workers are not reported.
            if (!idleWorkers.contains(worker) && tag != null && tag.equals(worker.getTag())) {
                return worker;
            }
        }
        return null;
    }

    /**
     * Called on the worker's own thread: 10 = job finished, 11 = worker destroyed. A finished
     * worker takes the next queued job, or else becomes idle.
     */
    void handleStatus(WorkerThread worker, int status) {
        TaskRequest next = null;
        synchronized (this) {
            if (status == 10) {
                // Queued jobs start in the order they were submitted, on the worker that just
                // finished.
                next = pendingRequests.poll();
                if (next != null) {
                    worker.setTag(next.tag);
                    worker.submit(next.job, next.args);
                } else {
                    worker.setTag(null);
                    worker.submit(null);
                    // The worker stays alive and waits here until submit hands it a job.
                    idleWorkers.add(worker);
                }
            } else if (status == 11) {
                // This frees a slot, so a later submit may start a new thread. Queued jobs are not
                // started from here.
                workers.remove(worker);
                idleWorkers.remove(worker);
            }
        }
        // outside the lock: the callback may lock its own task while that task is submitting here
        if (next != null && next.callback != null) {
            next.callback.onTask(worker);
        }
    }
}
