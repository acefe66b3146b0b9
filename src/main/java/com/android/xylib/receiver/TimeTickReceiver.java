package com.android.xylib.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class TimeTickReceiver extends BaseReceiver {

	public TimeTickReceiver(Context context) {
		super(context);
	}

	// Registers this receiver for the system time tick broadcast.
    public void register() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		context.registerReceiver(this, filter);
    }
}
