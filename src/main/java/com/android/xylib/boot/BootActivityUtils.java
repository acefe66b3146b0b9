// Stand-in for the push/boot service set-up the main activity runs at start: does nothing.
package com.android.xylib.boot;

public class BootActivityUtils {
	/**
	 * Empty: calling it has no effect.
	 */
	public static void init() {
	}
}
