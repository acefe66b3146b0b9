/*
 * Package-private wrapper that passes both animation ids to overridePendingTransition.
 */
package com.android.xylib.util;

import android.app.Activity;

class TransitionCompat {
    public void applyTransition(Activity a, int enterAnim, int exitAnim) {
        a.overridePendingTransition(enterAnim, exitAnim);
    }
}
