/*
 * Runs subclass work from doInBackground on workers from the shared TaskExecutor, capping how many
 * run at once per instance and queuing the overflow in pendingRequests. When a request completes,
 * it removes its worker from runningTasks and then calls onRequestDone, which starts the oldest
 * waiting request. Progress and results travel as messages through the handler, so
 * onProgressUpdate and onPostResult run on the handler's thread rather than on the worker's.
 */
package org.quatetix.library.task;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.quatetix.library.log.ErrorLogger;
import org.quatetix.library.task2.TaskCallback;
import org.quatetix.library.task2.TaskExecutor;
import org.quatetix.library.task2.WorkerThread;

public abstract class BaseTask
  implements TaskCallback
{
  private final int STATE_ACTIVE = 2;
  private final int STATE_IDLE = 1;
  /**
   * These strings are filled in per instance by the constructor and are used as lock objects. Each
   * lock guards a different part of the state; pendingRequests is guarded by the instance itself.
   */
  private String waitingKey = "";
  private String postKey = "";
  String runningKey = "";
  private boolean queueEnabled = true;
  /**
   * Cap on workers in runningTasks before new requests are queued; the no-argument constructor
   * passes Integer.MAX_VALUE, which in practice never fills.
   */
  private int maxConcurrent;
  Handler handler;
  ConcurrentLinkedQueue<WorkerThread> runningTasks;
  private LinkedList<TaskRequest> pendingRequests;
  private ConcurrentLinkedQueue<RepeatTask> repeatingTasks;

  public BaseTask()
  {
    this(Integer.MAX_VALUE);
  }

  public BaseTask(int maxConcurrent)
  {
    this.maxConcurrent = maxConcurrent;
    this.waitingKey = hashCode() + "WAITING";
    this.postKey = (hashCode() + "_POST");
    this.runningKey = (hashCode() + "_RUNNING");
    // TaskHandler's implicit Handler() constructor binds to the constructing thread's Looper, so
    // an instance must be created on a thread that has one.
    this.handler = new TaskHandler(this);
    this.runningTasks = new ConcurrentLinkedQueue<>();
    this.pendingRequests = new LinkedList<>();
    this.repeatingTasks = new ConcurrentLinkedQueue<>();
  }

  String executeWithCallback(String key, RepeatTask repeatTask, Object... args)
  {
    return executeInternal(key, true, repeatTask, args);
  }

  // When allowDuplicate is false, nothing is started if a task with the same key is already running.
  private synchronized String executeInternal(String key, boolean allowDuplicate, RepeatTask repeatTask, Object... args)
  {
    // Fires on every call, including resubmissions from onRequestDone, and before the capacity
    // check, so it runs even when the request is then skipped.
    onPreExecute();
    TaskRequest request = new TaskRequest(this);
    // A null key becomes the request's hash code in decimal; this is also the value handed back to
    // the caller.
    if (key == null)
      key = String.valueOf(request.hashCode());
    request.callback = repeatTask;
    request.allowDuplicate = allowDuplicate;
    request.key = key;
    try
    {
      if (this.runningTasks.size() < this.maxConcurrent)
      {
        WorkerThread worker;
        if (allowDuplicate)
        {
          worker = TaskExecutor.getInstance().submit(key, request, this, args);
          if (worker != null)
          {
            worker.setTag(key);
            this.runningTasks.add(worker);
            return key;
          }
          // A null worker means the executor did not start the request; the caller learns of it
          // only through onSkipped.
          onSkipped(key, args);
          return key;
        }
        // The duplicate check covers this instance's workers, matched by tag, and the executor's
        // own registry; a match returns quietly, without onSkipped.
        if ((findRunning(key) != null) || (TaskExecutor.getInstance().findTask(key) != null))
          return key;
        worker = TaskExecutor.getInstance().submit(key, request, this, args);
        if (worker != null)
        {
          worker.setTag(key);
          this.runningTasks.add(worker);
          return key;
        }
        onSkipped(key, args);
        return key;
      }
      if (this.queueEnabled)
      {
        request.args = args;
        this.pendingRequests.add(request);
      }
      // This fires whether or not the request was just queued, so a queued request reports as
      // skipped yet may still run later from onRequestDone.
      onSkipped(key, args);
      return key;
    }
    catch (Exception e)
    {
      // Exceptions are logged and swallowed; the key is still returned, so the caller cannot tell
      // this from success.
      ErrorLogger.logException(this, e, new Object[0]);
    }
    return key;
  }

  private WorkerThread findRunning(String key)
  {
    synchronized (this.runningTasks)
    {
      Iterator<WorkerThread> iterator = this.runningTasks.iterator();
      while (iterator.hasNext())
      {
        WorkerThread worker = iterator.next();
        if ((worker.getTag() != null) && (worker.getTag().equals(key)))
          return worker;
      }
      return null;
    }
  }

  void onRequestDone(TaskRequest request)
  {
    synchronized (this)
    {
      // The finished worker has already left runningTasks, so the count is under the cap; only the
      // oldest waiting request is taken per completion.
      if ((this.pendingRequests.size() > 0) && (this.queueEnabled))
      {
        TaskRequest next = this.pendingRequests.remove(0);
        // Plain requests go back through executeInternal with their saved key, flag and args; a
        // request carrying a RepeatTask is reposted after its interval instead.
        if (next.callback == null)
          executeInternal(next.key, next.allowDuplicate, next.callback, next.args);
        else
          postRepeat(next.callback);
      }
      if (!this.queueEnabled)
        onPostExecute(request.getArgs());
      return;
    }
  }

  void cancelRepeat(RepeatTask repeatTask)
  {
    synchronized (this.postKey)
    {
      this.handler.removeCallbacks(repeatTask);
      this.repeatingTasks.remove(repeatTask);
      return;
    }
  }

  private String postRepeat(RepeatTask repeatTask)
  {
    this.handler.postDelayed(repeatTask, repeatTask.interval);
    return repeatTask.key;
  }

  public abstract Object doInBackground(Object... args);

  public String execute()
  {
    return executeKeyed(null, true, new Object[0]);
  }

  public String executeKeyed(String key, boolean allowDuplicate, Object... args)
  {
    return executeInternal(key, allowDuplicate, null, args);
  }

  public String executeNamed(String key, Object... args)
  {
    return executeKeyed(key, true, args);
  }

  public void onFailed(String key, Object... args)
  {
  }

  public synchronized void onPostExecute(Object... args)
  {
  }

  public void onPostResult(Object result, String key)
  {
  }

  public void onPreExecute()
  {
  }

  public void onProgressUpdate(Object... args)
  {
  }

  public void onSkipped(String key, Object... args)
  {
  }

  public final void publishProgress(Object... args)
  {
    // Code 1 is what TaskHandler routes to onProgressUpdate; the message is queued, so the update
    // runs later on the handler's thread.
    Message message = this.handler.obtainMessage();
    message.what = 1;
    message.obj = args;
    message.sendToTarget();
  }

  @Override
  public synchronized void onTask(WorkerThread worker)
  {
    this.runningTasks.add(worker);
  }
}
