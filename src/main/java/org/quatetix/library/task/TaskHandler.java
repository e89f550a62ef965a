/*
 * Delivers BaseTask messages on the handler's thread: code 1 passes progress args to
 * onProgressUpdate, and code 2 carries a finished TaskRequest whose result goes to onPostResult
 * and whose repeat, if any, is rescheduled.
 */
package org.quatetix.library.task;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler
{
  final BaseTask owner;

  TaskHandler(BaseTask owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (message.what == 1)
    {
      this.owner.onProgressUpdate((Object[])message.obj);
    }
    else if (message.what == 2)
    {
      TaskRequest request = (TaskRequest)message.obj;
      if (request.isEnabled())
        this.owner.onPostResult(request.getResult(), request.getKey());
      if (request.callback != null)
        request.callback.scheduleNext();
    }
  }
}
