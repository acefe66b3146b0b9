/*
 * Receives timer messages on the thread whose Looper was current when TickTimer built it, then
 * calls the owner's tick listener.
 */
package com.android.xylib.anim;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {
  final TickTimer owner;
  
  public TickHandler(TickTimer owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    owner.callback.onTick();
  }
}
