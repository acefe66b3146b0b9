package com.cloud.xycalendarlib.model;

import com.cloud.xycalendarlib.base.WeekStart;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The 42 days shown for one month: from the week start on or before the 1st, in rows of 7 (6
 * rows) or of 14 (3 rows).
 */
public class MonthModel {
	/**
	 * 6 × 7 = 3 × 14 = 42. That is enough for a 31-day month starting on the last weekday: 6 days
	 * before plus 31 days is 37.
	 */
	private static final int DAY_COUNT = 42;
	/** 完整年份，如 2014 */
	private int year;
	/** 0-based month */
	private int month;
	private int rowCount;
	private int columnCount;
	private ArrayList<ArrayList<CalendarDay>> weeks = new ArrayList<ArrayList<CalendarDay>>();

	/**
	 * @param year years since 1900, e.g. 114 for 2014
	 * @param month 0-based month
	 */
	public MonthModel(int year, int month) {
		// For example, 114 gives 2014.
		this.year = year + 1900;
		this.month = month;
	}

	/**
	 * @param layoutMode 1 gives 6 rows of 7 days; any other value 3 rows of 14
	 */
	public void populate(int layoutMode, WeekStart first) {
		if (layoutMode == 1) {
			rowCount = 6;
			columnCount = 7;
		} else {
			rowCount = 3;
			columnCount = 14;
		}
		// Any WeekStart other than ESunday starts the week on Monday.
		int firstWeekday = (first == WeekStart.ESunday) ? Calendar.SUNDAY : Calendar.MONDAY;

		Calendar day = Calendar.getInstance();
		// clear() drops the current time fields, so the grid days start at midnight.
		day.clear();
		day.set(year, month, 1);
		// Steps back to the week start on or before the 1st.
		int back = (day.get(Calendar.DAY_OF_WEEK) - firstWeekday + 7) % 7;
		day.add(Calendar.DATE, -back);

		weeks.clear();
		ArrayList<CalendarDay> week = null;
		for (int i = 0; i < DAY_COUNT; i++) {
			if (i % columnCount == 0) {
				week = new ArrayList<CalendarDay>();
				weeks.add(week);
			}
			int weekday = day.get(Calendar.DAY_OF_WEEK);
			DayState state;
			// Days of the months before and after are ENotCur, even on weekends.
			if (day.get(Calendar.MONTH) != month) {
				state = DayState.ENotCur;
			} else if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
				state = DayState.ECurWeekend;
			} else {
				state = DayState.ECurNormal;
			}
			// Cloned because day keeps advancing.
			week.add(new CalendarDay((Calendar) day.clone(), state));
			day.add(Calendar.DATE, 1);
		}
	}

	public ArrayList<CalendarDay> getWeek(int row) {
		// Valid only after populate, with row below getRowCount.
		return weeks.get(row);
	}

	public int getRowCount() {
		return rowCount;
	}

	public int getColumnCount() {
		return columnCount;
	}

	/** 完整年份，如 2014 */
	public int getYear() {
		return year;
	}

	/** 0-based month */
	public int getMonth() {
		return month;
	}

	public void release() {
		weeks.clear();
	}
}
