package com.android.xylib.holiday;

/**
 * ERest is a day off, EWork a make-up working day.
 */
public enum HolidayType {
	/**
	 * Returned for official days off.
	 */
	ERest,
	/**
	 * Returned for make-up working days.
	 */
	EWork,
}
