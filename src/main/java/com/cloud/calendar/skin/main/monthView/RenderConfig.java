/*
 * Stores the month view's rendering settings: an ElementHolder per RenderElement, text colors,
 * layout mode, visibility flags and the holiday icon mode. CalendarRenderer reads it through
 * App.getMonthView() and uses each element it needs without a null check, so those elements must
 * be set before rendering. Layout mode 1 gives a 7 by 6 day grid, and any other value a 14 by 3
 * grid.
 */
package com.cloud.calendar.skin.main.monthView;

import com.android.xylib.style.ElementHolder;

import java.util.HashMap;

/**
 * 月视图渲染配置
 */
public class RenderConfig {

	private HashMap elements;

	private int layoutMode; // 月份布局
	private int solarTermColor; // 农历节气颜色
	private int dimmedColor; // 非本月日数字颜色
	private int festivalColor; // 节假日颜色
	private int lunarColor; // 农历日期颜色

	private boolean showOtherMonthDays; // 是否显示非本月日期
	private boolean showInfoText; // 是否显示农历等信息文字
	private boolean showFg; // whether the skin has a month foreground image
	private boolean showMonthDesp;
	private boolean showHolidays; // 是否显示节假日标记

	private int dateOffset;

	/**
	 * Null until set; CalendarRenderer places icons beside the date for any value other than
	 * EAuto.
	 */
	private HolidayIconMode holidayIconMode;
	private boolean showBigDate;

	public RenderConfig() {
		elements = new HashMap();

	}

	public ElementHolder getElement(RenderElement id) {
		// Returns null for an element that was never set.
		return (ElementHolder) elements.get(id);
	}

	public void setElement(RenderElement id, ElementHolder value) {
		if (elements.containsKey(id))
			elements.remove(id);

		elements.put(id, value);
	}

	public void setSolarTermColor(int solarTermColor) {
		this.solarTermColor = solarTermColor;
	}

	public int getSolarColor() {
		return solarTermColor;
	}

	public void setDimmedColor(int dimmedColor) {
		this.dimmedColor = dimmedColor;
	}

	public int getDimmedColor() {
		return dimmedColor;
	}

	public void setFestivalColor(int festivalColor) {
		this.festivalColor = festivalColor;
	}

	public int getFestivalColor() {
		return festivalColor;
	}

	public void setLunarColor(int lunarColor) {
		this.lunarColor = lunarColor;
	}

	public int getLunarColor() {
		return lunarColor;
	}

	public boolean isShowOtherMonthDays() {
		return showOtherMonthDays;
	}

	/**
	 * Returns true only when the flag actually changes.
	 */
	public boolean setShowOtherMonthDays(boolean showOtherMonthDays) {
		if (this.showOtherMonthDays != showOtherMonthDays) {
			this.showOtherMonthDays = showOtherMonthDays;
			return true;
		} else {
			return false;
		}
	}

	public void setShowInfoText(boolean showInfoText) {
		this.showInfoText = showInfoText;
	}

	public boolean isShowInfoText() {
		return showInfoText;
	}

	public void setShowFg(boolean showFg) {
		this.showFg = showFg;
	}

	public boolean isShowMonthDesp() {
		return showMonthDesp;
	}

	public void setShowMonthDesp(boolean showMonthDesp) {
		this.showMonthDesp = showMonthDesp;
	}

	public boolean isShowHolidays() {
		return showHolidays;
	}

	public void setShowHolidays(boolean showHolidays) {
		this.showHolidays = showHolidays;
	}

	public void setDateOffset(int dateOffset) {
		this.dateOffset = dateOffset;
	}

	public int getDateOffset() {
		return dateOffset;
	}

	public void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
	}

	public int getLayoutMode() {
		return layoutMode;
	}

	public void setHolidayIconMode(HolidayIconMode mode) {
		this.holidayIconMode = mode;
	}

	public HolidayIconMode getHolidayIconMode() {
		return holidayIconMode;
	}

	public void setShowBigDate(boolean showBigDate) {
		this.showBigDate = showBigDate;
	}

	public boolean isShowBigDate() {
		return showBigDate;
	}

	public boolean isShowFg() {
		return showFg;
	}

}
