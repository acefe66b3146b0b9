package com.cloud.xycalendarlib.model;

/**
 * 日期的属性：
 * 1.农历
 * 2.节气
 * 3.节日
 */
public enum FestivalType {
	/**
	 * Tells which source supplied a day's label in CalendarDay.
	 */
	ELunar,ESolarTerm,EFestival;
}
