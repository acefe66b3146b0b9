/*
 * Holds two shared display colors and two string keys, all kept in mutable public static fields.
 */
package com.cloud.xycalendarlib.base;

import android.graphics.Color;

public final class CalendarConstants {
	public static int colorGreen=Color.rgb(184, 221, 122);
	public static int colorRed=Color.rgb(252, 142, 130);
	
	public static String yearKey="year";
	public static String orgMonthKey="orgMonth";
	
}
