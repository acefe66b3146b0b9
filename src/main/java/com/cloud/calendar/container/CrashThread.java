/*
 * Shows the crash toast from a fresh thread. Looper.prepare gives the thread the message queue a
 * toast needs, and Looper.loop keeps the thread running so the toast can appear.
 */
package com.cloud.calendar.container;

import android.os.Looper;

import com.android.xylib.util.AppResources;
import com.cloud.calendar.R;
import com.cloud.xycalendarlib.helper.MessageToast;

class CrashThread extends Thread {
	
	final CalendarActivity activity;
	
	CrashThread(CalendarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		MessageToast.show(AppResources.getStringResource(R.string.app_crash));
		Looper.loop();
	}
};
