/*
 * Tracks screen on and off in WidgetService's shared screenOn flag, which gates the minute-tick
 * redraws; when the screen turns on it redraws every in-use widget at once, catching up on ticks
 * skipped while it was off.
 */
package com.cloud.calendar.widget;

import android.content.Context;
import android.content.Intent;

import com.android.xylib.gesture.DebugLog;
import com.android.xylib.receiver.ScreenOnOffReceiver;

class WidgetScreenReceiver extends ScreenOnOffReceiver {
	final WidgetService service;

	WidgetScreenReceiver(WidgetService service, Context context) {
		super(context);
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		DebugLog.debug(WidgetService.TAG, "ScreenOnOffReceiver action = "
				+ action);
		if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			WidgetService.screenOn = false;
		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			WidgetService.screenOn = true;
			service.updateAll();
		}
	}
}
