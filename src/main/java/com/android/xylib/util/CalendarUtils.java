package com.android.xylib.util;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtils 
{
	/**
     * Returns the weekday of the first day of the month, 0 (Sunday) - 6 (Saturday).
     */
    public static int getFirstDayOfWeek(Calendar monthCalendar) {
        Date firstDate;
        // Changes the caller's calendar, which stays moved to the first day of the month.
        monthCalendar.set(Calendar.DAY_OF_MONTH, monthCalendar.getMinimum(Calendar.DAY_OF_MONTH));
        firstDate = monthCalendar.getTime();
        // Date.getDay uses the default time zone.
        return firstDate.getDay();
    }
    
    public static Calendar getMonthCalendar(int year, int month)
    {
    	return createMonthCalendar(year, month);
    }
    
    /**
     * A negative offset goes back in time. Year roll-over is handled by Calendar.add.
     */
    public static Calendar getMonthCalendarOffset(int year, int month, int offset)
    {
    	Calendar calendar = createMonthCalendar(year, month);
    	calendar.add(Calendar.MONTH, offset);
        return calendar;
    }
    
    public static Calendar getPreviousMonth(int year, int month)
    {
    	Calendar calendar = createMonthCalendar(year, month);
        calendar.add(Calendar.MONTH, -1);
        return calendar;
    }
    
    public static Calendar getNextMonth(int year, int month)
    {
    	Calendar calendar = createMonthCalendar(year, month);
        calendar.add(Calendar.MONTH, 1);
        return calendar;
    }
    
    /**
     * The year is taken as years since 1900, so 114 gives 2014. The month is 0-based and is
     * applied as a difference from the current month, so add normalises out-of-range months. The
     * day is the 1st (so a non-leap year set on Feb 29 doesn't roll into March); the time keeps
     * the value from now.
     */
    private static Calendar createMonthCalendar(int year, int month)
    {
    	 Calendar monthCalendar = Calendar.getInstance();
         monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
         month = month - monthCalendar.get(Calendar.MONTH);
         monthCalendar.set(Calendar.YEAR, year + 1900);
         monthCalendar.add(Calendar.MONTH, month);
         return monthCalendar;
    }
}
