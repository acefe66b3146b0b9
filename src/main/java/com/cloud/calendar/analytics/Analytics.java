// Stand-in for the usage-statistics service SDK (event counting, error reports, session
// tracking): it only writes log lines.
package com.cloud.calendar.analytics;

import android.content.Context;
import android.util.Log;

public class Analytics {
	/**
	 * Each call only writes an info line to the log under this tag.
	 */
	private static final String TAG = Analytics.class.getSimpleName();

	public static void logEvent(String event) {
		Log.i(TAG, "event " + event);
	}

	public static void logEvent(String event, String label) {
		Log.i(TAG, "event " + event + " = " + label);
	}

	/**
	 * Only the context's class name is logged.
	 */
	public static void trackError(Context context) {
		Log.i(TAG, "trackError " + context.getClass().getSimpleName());
	}

	public static void trackPause(Context context) {
		Log.i(TAG, "trackPause " + context.getClass().getSimpleName());
	}

	public static void trackResume(Context context) {
		Log.i(TAG, "trackResume " + context.getClass().getSimpleName());
	}
}
