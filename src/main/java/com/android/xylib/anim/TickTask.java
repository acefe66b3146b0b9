/*
 * Runs on the Timer's background thread and posts an empty message to the owner's handler on each
 * run.
 */
package com.android.xylib.anim;

import android.os.Message;

import java.util.TimerTask;

class TickTask extends TimerTask {
  final TickTimer owner;
  
  TickTask(TickTimer owner) {
    this.owner = owner;
  }
  
  public void run() {
    Message msg = new Message();
    owner.handler.sendMessage(msg);
  }
}
