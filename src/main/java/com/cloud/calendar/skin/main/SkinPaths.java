/*
 * Caches the selected skin's file and folder paths as static state, rebuilt by refresh from the
 * skin folder stored in preferences. When that folder is the sentinel "DefaultSkinPath", every
 * path becomes the sentinel itself. Callers compare against it to use the bundled resources
 * instead of files.
 */
package com.cloud.calendar.skin.main;

import com.cloud.calendar.settings.SettingsPreferences;

public class SkinPaths {
	/**
	 * Every path holds the sentinel until refresh first runs.
	 */
	private static String settingFile = "DefaultSkinPath";
	private static String monthPath = "DefaultSkinPath";
	private static String yearPath = "DefaultSkinPath";
	private static String dayPath = "DefaultSkinPath";
	private static String settingPath = "DefaultSkinPath";
	private static String monthBgPath = "DefaultSkinPath";
	private static String clockPath = "DefaultSkinPath";

	public static void refresh() {
		String skinFolder = SettingsPreferences.getInstance().getSkinPath();
		if (skinFolder.equals("DefaultSkinPath")) {
			settingFile = monthPath = monthBgPath = yearPath = dayPath = settingPath = clockPath = skinFolder;
		} else {
			// Paths are built by plain concatenation, so the stored folder must end with a
			// separator; e.g. "skins/blue/" gives "skins/blue/setting.xml" and
			// "skins/blue/month/".
			settingFile = skinFolder + "setting.xml";
			monthPath = skinFolder + "month/";
			monthBgPath = skinFolder + "month-bgs/";
			yearPath = skinFolder + "year/";
			dayPath = skinFolder + "day/";
			settingPath = skinFolder + "setting/";
			clockPath = skinFolder + "clock/";
		}
	}

	public static String getSettingFile() {
		return settingFile;
	}

	public static String getMonthPath() {
		return monthPath;
	}

	public static String getYearPath() {
		return yearPath;
	}

	public static String getDayPath() {
		return dayPath;
	}

	public static String getMonthBgPath() {
		return monthBgPath;
	}

	public static String getSettingPath() {
		return settingPath;
	}

	public static String getClockPath() {
		return clockPath;
	}
}
