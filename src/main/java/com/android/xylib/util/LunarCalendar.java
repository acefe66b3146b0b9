/*
 * Converts the constructor's day once, through a library Solar, to the Lunar that the name getters
 * read. The two next-solar-term methods ignore that stored day and convert the Date they are given
 * on each call.
 */
package com.android.xylib.util;

import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Date;

/**
 * Lunar view of one Gregorian day (Dec 1900 – Jan 2101), over the lunar library.
 */
public class LunarCalendar {
	private Lunar lunar;

	public LunarCalendar(Calendar calendar) {
		lunar = toSolar(calendar).getLunar();
	}

	private static Solar toSolar(Calendar c) {
		// Calendar.MONTH counts from 0 while Solar.fromYmd takes months 1 to 12, hence the +1.
		return Solar.fromYmd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
	}

	private static Solar toSolar(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return toSolar(c);
	}

	/** 节气名，无节气时为 "" */
	public String getSolarTerm() {
		String term = lunar.getJieQi();
		return term == null ? "" : term;
	}

	/** 农历日，如 初一、十五、廿九 */
	public String getDayName() {
		return lunar.getDayInChinese();
	}

	/** 农历月，如 正月、闰九月、腊月 */
	public String getMonthName() {
		return lunar.getMonthInChinese() + "月";
	}

	/** 干支年和生肖，如 甲午(马)年 */
	public String getLunarDate() {
		return lunar.getYearInGanZhi() + "(" + lunar.getYearShengXiao() + ")年";
	}

	/** 该日之后的下一个节气名 */
	public String getNextSolarTerm(Date date) {
		return toSolar(date).getLunar().getNextJieQi().getName();
	}

	/** 距下一个节气的天数 */
	public int getDaysToNextSolarTerm(Date date) {
		Solar solar = toSolar(date);
		JieQi next = solar.getLunar().getNextJieQi();
		// Days from the given date to the next term's date, found by subtracting the given Solar
		// from the term's Solar.
		return next.getSolar().subtract(solar);
	}
}
