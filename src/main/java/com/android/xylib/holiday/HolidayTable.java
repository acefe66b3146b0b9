package com.android.xylib.holiday;

import com.nlf.calendar.Holiday;
import com.nlf.calendar.util.HolidayUtil;

/**
 * The official rest and make-up work days of 2014 (the only year the month pages mark).
 */
public class HolidayTable {
	private static final int YEAR = 2014;
	private static HolidayTable instance;

	public static synchronized HolidayTable getInstance() {
		if (instance == null) {
			instance = new HolidayTable();
		}
		return instance;
	}

	/**
	 * @param month 0-based month of 2014
	 * @return ERest, EWork, or null for an ordinary day
	 */
	public HolidayType getDayType(int month, int day) {
		// The month is made 1-based for HolidayUtil; the fixed year means other years are never
		// looked up.
		Holiday holiday = HolidayUtil.getHoliday(YEAR, month + 1, day);
		if (holiday == null) {
			return null;
		}
		return holiday.isWork() ? HolidayType.EWork : HolidayType.ERest;
	}
}
