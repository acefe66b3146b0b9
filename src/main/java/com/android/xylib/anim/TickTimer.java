/*
 * Delivers repeating onTick calls: a java.util.Timer thread runs TickTask every 60 ms, TickTask
 * messages TickHandler, and TickHandler calls the listener on the thread that constructed this
 * TickTimer.
 */
package com.android.xylib.anim;

import java.util.Timer;

public class TickTimer {

  private final int intervalMs = 60;
  
  private long delay;
  private Timer timer;
  TickHandler handler = null;
  TickListener callback;
  
  public TickTimer(TickListener c) {
	  callback = c;
	  handler = new TickHandler(this);
  }  
  
  private void cancelTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }
  
  public void start() {
	// Cancelling first means a second start replaces the running schedule instead of adding
	// another.
	cancelTimer();
    TickTask task = new TickTask(this);
    timer = new Timer();
    timer.schedule(task, delay, intervalMs);
  }
  
  public void stop() {
    cancelTimer();
  }
}
