/*
 * Overrides an activity's enter and exit animations through TransitionCompat, only on API levels
 * above DONUT; on older levels the call does nothing.
 */
package com.android.xylib.util;

import android.app.Activity;
import android.os.Build;

public class ActivityTransitions {
    public static void overrideTransition(Activity a, int enterAnim, int exitAnim) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            new TransitionCompat().applyTransition(a, enterAnim, exitAnim);
        }
    }   
}
