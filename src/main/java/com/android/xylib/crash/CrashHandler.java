/*
 * Callback given a throwable; its boolean result reports whether it dealt with it.
 */
package com.android.xylib.crash;

public interface CrashHandler {
    boolean handle(Throwable ex);
}
