package com.android.xylib.festival;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.List;

/**
 * Festival name of a day: a Gregorian festival first, else a lunar one.
 */
public class HolidayManager {
	private static HolidayManager instance;

	public static synchronized HolidayManager getInstance() {
		if (instance == null) {
			instance = new HolidayManager();
		}
		return instance;
	}

	/**
	 * @return the festival's name, or null when the day has none
	 */
	public String getHoliday(Calendar calendar) {
		// Calendar.MONTH is 0-based and Solar.fromYmd takes 1-based months, hence the +1.
		Solar solar = Solar.fromYmd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DATE));
		List<String> festivals = solar.getFestivals();
		if (festivals.isEmpty()) {
			Lunar lunar = solar.getLunar();
			festivals = lunar.getFestivals();
		}
		// When a day has several festivals, only the first is returned.
		return festivals.isEmpty() ? null : festivals.get(0);
	}
}
