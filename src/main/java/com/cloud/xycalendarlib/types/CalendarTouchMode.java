/*
 * Three touch states, none, date and year, with no fields or methods.
 */
package com.cloud.xycalendarlib.types;

public enum CalendarTouchMode {
	ETouchNone,
	ETouchDate,
	ETouchYear,
}
