/*
 * Passes the fixed name "settings", together with the given context, to the inherited preference
 * store constructor.
 */
package com.cloud.xycalendarlib.base;

import android.content.Context;

import com.android.xylib.prefs.PreferenceStore;

public class SettingsStore extends PreferenceStore {

	public SettingsStore(Context context) {
		super(context, "settings");
	}
	
}
