/*
 * Checks the date model against fixed expected values, running under Robolectric. Lunar day, month
 * and year names come from LunarCalendar, along with solar terms. Festivals come from
 * FestivalProvider and day-off types from HolidayTable. CalendarDay is checked for how it picks a
 * label, its kind and its solar-term countdown, including after shiftDays. MonthModel is checked
 * for the grid that populate builds for different row widths and week starts.
 */
package com.cloud.xycalendarlib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.xylib.festival.FestivalProvider;
import com.android.xylib.holiday.HolidayTable;
import com.android.xylib.holiday.HolidayType;
import com.android.xylib.util.LunarCalendar;
import com.cloud.xycalendarlib.base.WeekStart;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lunar names, solar terms, festivals, 2014 holidays and month grids (CalendarDay holds a RectF). */
@RunWith(RobolectricTestRunner.class)
public class CalendarModelTest {

	/**
	 * clear() zeroes every field, including the time of day, so only the given date is set. month1
	 * is 1-based and is turned into Calendar's 0-based month, so day(2014, 10, 1) sets MONTH to 9.
	 */
	private static Calendar day(int year, int month1, int date) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month1 - 1, date);
		return c;
	}

	/**
	 * Grid assertions compare only the day of month. The year is checked separately where a cell
	 * crosses into another year.
	 */
	private static int dateOf(CalendarDay d) {
		return d.getCalendar().get(Calendar.DATE);
	}

	@Test
	public void lunarDayAndMonthNames() {
		LunarCalendar springFestival = new LunarCalendar(day(2014, 1, 31));
		assertEquals("初一", springFestival.getDayName());
		assertEquals("正月", springFestival.getMonthName());
		assertEquals("甲午(马)年", springFestival.getLunarDate());
		// 24 January 2014 comes before the lunar new year on 31 January, so it still takes the
		// previous year's name.
		assertEquals("癸巳(蛇)年", new LunarCalendar(day(2014, 1, 24)).getLunarDate());

		// 2014 has a leap 9th month, 2020 a leap 4th.
		LunarCalendar leap9 = new LunarCalendar(day(2014, 11, 21));
		assertEquals("廿九", leap9.getDayName());
		assertEquals("闰九月", leap9.getMonthName());
		LunarCalendar leap4 = new LunarCalendar(day(2020, 5, 23));
		assertEquals("初一", leap4.getDayName());
		assertEquals("闰四月", leap4.getMonthName());

		// A cell on the 1st lunar day shows the month name.
		CalendarDay cell = new CalendarDay(day(2014, 10, 24), DayState.ECurNormal);
		// 21 November is 廿九 (day 29), so 28 days earlier, 24 October, is 初一 of the same leap
		// month. A first lunar day therefore shows the month name, and its kind is ELunar.
		assertEquals("闰九月", cell.getDayLabel());
		assertEquals(FestivalType.ELunar, cell.getFestivalKind());
		// The expected text is the year string from getLunarDate with the 农历 prefix.
		assertEquals("农历甲午(马)年", cell.getLunarText());
	}

	@Test
	public void solarTermsAndFestivals() throws Exception {
		assertEquals("清明", new LunarCalendar(day(2014, 4, 5)).getSolarTerm());
		// A day that is not a solar term gives an empty string, not null.
		assertEquals("", new LunarCalendar(day(2014, 4, 6)).getSolarTerm());
		CalendarDay before = new CalendarDay(day(2014, 4, 4), DayState.ECurNormal);
		assertEquals("清明", before.getNextSolarTerm());
		// The countdown is the number of days until the next term: 4 April to 5 April is 1.
		assertEquals(1, before.getDaysToNextSolarTerm());
		CalendarDay term = new CalendarDay(day(2014, 4, 5), DayState.ECurWeekend);
		// A solar term takes the label even on a weekend cell.
		assertEquals("清明", term.getDayLabel());
		assertEquals(FestivalType.ESolarTerm, term.getFestivalKind());

		CalendarDay national = new CalendarDay(day(2014, 10, 1), DayState.ECurNormal);
		assertEquals("国庆节", national.getDayLabel());
		assertEquals(FestivalType.EFestival, national.getFestivalKind());
		// Other-month cells skip the festival lookup.
		assertEquals("初八", new CalendarDay(day(2014, 10, 1), DayState.ENotCur).getDayLabel());

		FestivalProvider festivals = FestivalProvider.getInstance();
		assertEquals("国庆节", festivals.getFestival(day(2014, 10, 1)));
		assertNull(festivals.getFestival(day(2014, 10, 12)));
		// The two-number form returns "name;count" rather than just the name. The last assertion
		// shows it gives an empty string, not null, when nothing is found.
		assertEquals("国庆节;3", festivals.getFestival(day(2014, 9, 28), 0, 60));
		assertEquals("重阳节;1", festivals.getFestival(day(2014, 9, 28), 3, 5));
		assertEquals("", festivals.getFestival(day(2014, 10, 12), 0, 3));
	}

	@Test
	public void nextSolarTermFirstAndShiftedDay() {
		CalendarDay day = new CalendarDay(day(2014, 4, 4), DayState.ECurNormal);
		assertEquals(1, day.getDaysToNextSolarTerm());
		assertEquals("清明", day.getNextSolarTerm());
		// shiftDays moves the same cell forward and recomputes its label, kind and countdown. One
		// day on it is the term day with 0 days left. One more day, 6 April, shows the lunar day
		// 初七, and 谷雨 becomes the next term.
		day.shiftDays(1);
		assertEquals("清明", day.getDayLabel());
		assertEquals(FestivalType.ESolarTerm, day.getFestivalKind());
		assertEquals(0, day.getDaysToNextSolarTerm());
		day.shiftDays(1);
		assertEquals("初七", day.getDayLabel());
		assertEquals(FestivalType.ELunar, day.getFestivalKind());
		assertEquals("谷雨", day.getNextSolarTerm());
	}

	@Test
	public void holidays2014() {
		// getDayType takes a 0-based month and a day of month: (0, 31) is 31 January and (9, 7) is
		// 7 October. ERest marks a day off and EWork a working day. null means the table has no
		// entry for that date.
		HolidayTable table = HolidayTable.getInstance();
		assertEquals(HolidayType.ERest, table.getDayType(0, 31));
		assertEquals(HolidayType.ERest, table.getDayType(3, 5));
		assertEquals(HolidayType.ERest, table.getDayType(9, 7));
		assertEquals(HolidayType.EWork, table.getDayType(0, 26));
		assertEquals(HolidayType.EWork, table.getDayType(8, 28));
		assertEquals(HolidayType.EWork, table.getDayType(9, 11));
		assertNull(table.getDayType(9, 8));
		assertNull(table.getDayType(9, 12));
	}

	@Test
	public void monthGrids() {
		// October 2014 starts on a Wednesday.
		MonthModel monday = new MonthModel(114, 9);
		// MonthModel takes years since 1900 (114 gives 2014, as getYear confirms) and a 0-based
		// month. populate(1, ...) places one week per row, giving 6 × 7 = 42 cells. The Wednesday
		// 1st lands in column 2 after 29 and 30 September. The last cell is 41 days after 29
		// September, which is 9 November.
		monday.populate(1, WeekStart.EMonday);
		assertEquals(2014, monday.getYear());
		assertEquals(9, monday.getMonth());
		assertEquals(6, monday.getRowCount());
		assertEquals(7, monday.getColumnCount());
		assertEquals(29, dateOf(monday.getWeek(0).get(0)));
		assertEquals(DayState.ENotCur, monday.getWeek(0).get(0).getDayState());
		assertEquals(1, dateOf(monday.getWeek(0).get(2)));
		assertEquals(DayState.ECurNormal, monday.getWeek(0).get(2).getDayState());
		// With a Monday start, columns 5 and 6 are Saturday and Sunday, so current-month days
		// there get ECurWeekend.
		assertEquals(DayState.ECurWeekend, monday.getWeek(0).get(5).getDayState());
		assertEquals(DayState.ECurWeekend, monday.getWeek(0).get(6).getDayState());
		assertEquals(9, dateOf(monday.getWeek(5).get(6)));

		MonthModel sunday = new MonthModel(114, 9);
		sunday.populate(1, WeekStart.ESunday);
		// A Sunday start shifts the grid back one day: 28 September leads and the 1st sits in
		// column 3. Row 1, column 0 is Sunday 5 October.
		assertEquals(28, dateOf(sunday.getWeek(0).get(0)));
		assertEquals(1, dateOf(sunday.getWeek(0).get(3)));
		assertEquals(DayState.ECurWeekend, sunday.getWeek(1).get(0).getDayState());

		MonthModel wide = new MonthModel(114, 9);
		// Two weeks per row gives 3 × 14 columns, still 42 cells, so the last cell is again 9
		// November.
		wide.populate(2, WeekStart.EMonday);
		assertEquals(3, wide.getRowCount());
		assertEquals(14, wide.getColumnCount());
		assertEquals(14, wide.getWeek(2).size());
		assertEquals(9, dateOf(wide.getWeek(2).get(13)));

		// September 2014 starts on a Monday: no other-month cell before the 1st.
		MonthModel september = new MonthModel(114, 8);
		september.populate(1, WeekStart.EMonday);
		assertEquals(1, dateOf(september.getWeek(0).get(0)));
		assertEquals(DayState.ECurNormal, september.getWeek(0).get(0).getDayState());
	}

	@Test
	public void rangeEdges() {
		LunarCalendar first = new LunarCalendar(day(1901, 1, 1));
		assertEquals("冬月", first.getMonthName());
		assertEquals("十一", first.getDayName());
		LunarCalendar last = new LunarCalendar(day(2100, 12, 31));
		assertEquals("腊月", last.getMonthName());
		assertEquals("初一", last.getDayName());

		// MonthModel(1, 0) is January 1901. With a Sunday start its grid opens on 30 December
		// 1900.
		MonthModel january1901 = new MonthModel(1, 0);
		january1901.populate(1, WeekStart.ESunday);
		assertEquals(1901, january1901.getYear());
		assertEquals(30, dateOf(january1901.getWeek(0).get(0)));
		assertEquals(1900, january1901.getWeek(0).get(0).getCalendar().get(Calendar.YEAR));

		// 200 gives 2100. The last cell of the 3 × 14 grid falls in January 2101 and is marked
		// ENotCur.
		MonthModel december2100 = new MonthModel(200, 11);
		december2100.populate(2, WeekStart.EMonday);
		assertEquals(2100, december2100.getYear());
		CalendarDay lastCell = december2100.getWeek(2).get(13);
		assertEquals(2101, lastCell.getCalendar().get(Calendar.YEAR));
		assertEquals(DayState.ENotCur, lastCell.getDayState());
	}
}
