/*
 * Receiver base that registers itself on construction and unregisters through the stored context.
 */
package com.android.xylib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

public abstract class BaseReceiver extends BroadcastReceiver {

	protected Context context = null;
	
	public BaseReceiver(Context con) {
		context = con;
		// This runs before any subclass constructor body, so a subclass register cannot use fields
		// set there.
		register();
	}
	
	public abstract void register();
	
	public void unregister() {
		context.unregisterReceiver(this);
	}
}
