/*
 * Holds the default skin's display name, read once from a string resource when the class loads.
 */
package com.cloud.calendar.skin.main;

import com.android.xylib.util.AppResources;
import com.cloud.calendar.R;

public class SkinDefaults {
	public static final String defaultSkinName = AppResources.getStringResource(R.string.setting_skin_default);
}
