/*
 * Wraps one BaseTask run as an executor job: execute calls the owner's doInBackground on the
 * worker, and onComplete stores the result, untracks the worker, posts this request to the owner's
 * handler as code 2, then lets the owner start the next queued request.
 */
package org.quatetix.library.task;

import android.os.Message;

import org.quatetix.library.task2.AbstractJob;
import org.quatetix.library.task2.WorkerThread;

class TaskRequest extends AbstractJob
{
  RepeatTask callback;
  String key;
  Object[] args;
  boolean allowDuplicate;
  final BaseTask owner;
  private Object result;
  private boolean enabled = true;

  TaskRequest(BaseTask owner)
  {
    this.owner = owner;
  }

  @Override
  public Object execute(Object... params)
  {
    return this.owner.doInBackground(params);
  }

  public Object[] getArgs()
  {
    return this.args;
  }

  public String getKey()
  {
    return this.key;
  }

  public Object getResult()
  {
    return this.result;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  @Override
  public void onComplete(Object result, WorkerThread worker)
  {
    this.result = result;
    synchronized (this.owner.runningKey)
    {
      this.owner.runningTasks.remove(worker);
    }
    Message message = this.owner.handler.obtainMessage();
    message.what = 2;
    message.obj = this;
    // The message carries this object, so TaskHandler reads the result field set above.
    message.sendToTarget();
    this.owner.onRequestDone(this);
  }
}
