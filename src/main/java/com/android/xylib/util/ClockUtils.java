/*
 * Converts time to clock-hand angles in degrees: 30 per hour plus 0.5 per minute for the hour
 * hand, and 6 per minute for the minute hand. With the 24-hour setting, hours above 12 lose 12
 * first, so 15:30 gives 105.
 */
package com.android.xylib.util;

import android.content.Context;
import android.provider.Settings;

public class ClockUtils
{
	public static float getHourHandAngle(Context context, int hour, int minute)
	{
		String timeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
		
		if (timeFormat != null && timeFormat.equals("24")) 
		{
			if (hour > 12)
			{
				hour -= 12;
				return hour*30 + minute*0.5f;
			}
		}
		
		return hour*30 + minute*0.5f;
	}
	
	public static int getMinuteAngle(int minute)
	{
		return minute*6;
	}
}
