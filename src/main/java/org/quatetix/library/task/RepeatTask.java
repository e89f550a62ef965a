/*
 * A Runnable that reruns its owner's task under a fixed key each time the handler fires it, and is
 * rescheduled after each result.
 */
package org.quatetix.library.task;

class RepeatTask
  implements Runnable
{
  private Object[] args;
  private int attempt;
  private int maxAttempts;
  private boolean cancelled;
  private boolean finished;
  String key;
  int interval;
  BaseTask owner;

  @Override
  public void run()
  {
    this.owner.executeWithCallback(this.key, this, this.args);
  }

  // Reposts itself until maxAttempts runs are reached, then unregisters.
  public void scheduleNext()
  {
    if (!this.cancelled && !this.finished)
    {
      // With maxAttempts = 3 it is reposted after attempts 1 and 2 and cancelled at 3.
      this.attempt++;
      if (this.attempt < this.maxAttempts)
        this.owner.handler.postDelayed(this, this.interval);
      else
        this.owner.cancelRepeat(this);
    }
  }
}
