/*
 * Registers for battery-changed broadcasts from inside the base constructor, leaving onReceive to
 * subclasses.
 */
package com.android.xylib.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class BatteryReceiver extends BaseReceiver{

	public BatteryReceiver(Context con) {
		super(con);
	}
	
	public void register() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		context.registerReceiver(this, filter);
	}
}
