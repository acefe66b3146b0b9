package com.cloud.calendar.settings;

import android.graphics.Point;

/**
 * Positions of the tab buttons, the split line, the about entry and the home button; each array
 * holds a landscape-style point and a portrait-style point.
 */
class SettingsLayout {
	public static Point[] skinButtonPoints = new Point[] {
		new Point(75, 30),
		new Point(68, 75),
	};
	
	public static Point[] setButtonPoints = new Point[] {
		new Point(255, 30),
		new Point(68, 255),
	};
	
	public static Point[] recommandButtonPoints = new Point[] {
		new Point(435, 30),
		new Point(68, 435),
	};
	
	public static Point[] splitLinePoints = new Point[] {
		new Point(0, 220),
		new Point(248, 0),
	};

	public static Point[] aboutEntryPoints = new Point[] {
		new Point(250, 220),
		new Point(230, 248),
	};
	
	public static Point[] homeButtonPoints = new Point[] {
		new Point(508, 176),
		new Point(160, 508),
	};
}
