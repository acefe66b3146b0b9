/*
 * Four day states; CalendarDay skips the holiday lookup for ENotCur.
 */
package com.cloud.xycalendarlib.model;

public enum DayState {
	ECurNormal,ECurWeekend,ENotCur,EToday;
}
