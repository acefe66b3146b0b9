/*
 * Names the two choices for the first day of the week.
 */
package com.cloud.xycalendarlib.base;

public enum WeekStart {
	EMonday,
	ESunday,
}
