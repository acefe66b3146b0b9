package com.android.xylib.festival;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Festival of a day, and the next festival within a span of days.
 */
public class FestivalProvider {
	private static FestivalProvider instance;

	public static synchronized FestivalProvider getInstance() {
		if (instance == null) {
			instance = new FestivalProvider();
		}
		return instance;
	}

	/**
	 * @return the day's festival, or null when it has none
	 */
	public String getFestival(Calendar day) {
		return HolidayManager.getInstance().getHoliday(day);
	}

	/**
	 * Looks at the days day+offset+1 to day+offset+length.
	 * @return "name;n" for the first festival found, n days after day+offset; "" when none
	 */
	public String getFestival(Calendar day, int offset, int length) throws ParseException {
		// Works on a copy so the caller's Calendar is not moved.
		Calendar c = (Calendar) day.clone();
		c.add(Calendar.DATE, offset);
		// For offset 0 and length 7, days day+1 to day+7 are checked; a festival on day+3 gives
		// "name;3". Length 0 or less returns "".
		for (int n = 1; n <= length; n++) {
			c.add(Calendar.DATE, 1);
			String name = HolidayManager.getInstance().getHoliday(c);
			if (name != null) {
				return name + ";" + n;
			}
		}
		return "";
	}
}
