/*
 * Logging facade whose methods all do nothing: isEnabled returns false and the int-returning debug
 * overloads return 0.
 */
package com.android.xylib.gesture;

public final class DebugLog {
	public static boolean isEnabled() {
		return false;
	}

	public  static int debug(String tag,
            String msg) {
	  	return 0;
	}

	public  static void debug(String tag,
            Throwable tr) {
	}

	public static int debug(String tag,
            String msg,
									Throwable tr){
		return 0;
	}

	public  static void info(String tag,
            String msg){
	}

	public  static void info(String tag,
            Throwable tr) {
	}

	public static void info(String tag,String msg,
            Throwable tr){
	}
}
