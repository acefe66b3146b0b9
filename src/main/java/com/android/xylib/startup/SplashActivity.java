package com.android.xylib.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

/**
 * Base of the entry screens: after a delay it opens the next activity, finishes itself and lets
 * the subclass set up the library (its pending transition).
 */
public abstract class SplashActivity extends Activity {

	protected abstract void initLibrary();

	protected void launchDelayed(final Class<?> target, long ms) {
		// The Handler binds to the calling thread's looper, so this must be called on a thread
		// that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, target));
				finish();
				// Runs after startActivity and finish have been called.
				initLibrary();
			}
		}, ms);
	}
}
