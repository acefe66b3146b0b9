package com.android.xylib.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ScreenOnOffReceiver extends BaseReceiver {

	public ScreenOnOffReceiver(Context context) {
		super(context);
	}

	// Registers this receiver for the screen on and off broadcasts.
	public void register() {
		// These two broadcasts reach only receivers registered at runtime, as this one is.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(this, filter);
	}
}
