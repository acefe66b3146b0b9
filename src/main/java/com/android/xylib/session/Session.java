// Stand-in for the statistics service's session start at app launch: does nothing.
package com.android.xylib.session;

public class Session {
	/**
	 * Empty: calling it has no effect.
	 */
	public static void start() {
	}
}
