/*
 * Kinds of month change CalendarView animates: strip move or cross-fade.
 */
package com.cloud.calendar.data;

public enum TransitionType {

	/**
	 * 移动
	 */
	EMove,

	/**
	 * 渐隐（带延迟）
	 */
	EGradientDelay,

	/**
	 * 渐隐（实时）
	 */
	EGradientOntime

}
