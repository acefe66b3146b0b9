/*
 * Keys for each month-view element whose layout holder RenderConfig stores.
 */
package com.cloud.calendar.skin.main.monthView;

/**
 * 月视图渲染元素
 */
public enum RenderElement
{
	EBmpYear, EBmpMonth, EBmpMonthDesp,
	EBmpDate, EBmpWeek, EBmpDateList, EBmpHoliday, EBmpHighlight,
	ESizeDateGap, ETextShortInfoStartPos,
}
