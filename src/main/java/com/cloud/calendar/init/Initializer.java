// Stand-in for the outside services' set-up run once the main screen is built: does nothing.
package com.cloud.calendar.init;

import android.app.Activity;

public class Initializer {
	public static void init(Activity activity) {
	}
}
