package com.cloud.calendar.skin.main.monthView;

/**
 * 节假日图标模式
 */
public enum HolidayIconMode {
	/** 图标按偏移量定位 */
	EAuto,
	/** 图标紧靠日期 */
	ECloseByDate
}
