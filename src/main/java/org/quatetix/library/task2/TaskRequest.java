/*
 * Holds the job, arguments, callback and tag for one task, bound to the executor given at
 * construction.
 */
package org.quatetix.library.task2;

/**
 * 任务基本请求参数
 */
public class TaskRequest {

    final TaskExecutor executor;
    public Job job;
    public Object[] args;
    public TaskCallback callback;
    public String tag;

    public TaskRequest(TaskExecutor executor) {
        this.executor = executor;
    }
}
