/*
 * Updates the clock on each tick broadcast while the content view says the clock is visible. It
 * reads activity.contentView at each tick, so it follows views rebuilt by refreshViews.
 */
package com.cloud.calendar.container;

import android.content.Context;
import android.content.Intent;

import com.android.xylib.receiver.TimeTickReceiver;

class ClockTickReceiver extends TimeTickReceiver {

	final CalendarActivity activity;
	
	ClockTickReceiver(CalendarActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.contentView.updateClockVisibility()) {
			activity.contentView.updateClock();
		}
	}
}
