/*
 * How CalendarView picks backgrounds: one panned strip, or month images ordered or shuffled.
 */
package com.cloud.calendar.data;

public enum DisplayMode {
	
	/**
	 * 单张显示
	 */
	ESingle,
	
	/**
	 * 多张显示,顺序
	 */
	EMultiOrder,
	
	/**
	 * 多张显示，随机
	 */
	EMultiRandom
	
}
