package com.cloud.calendar.skin.main.clock;

/**
 * 时钟显示模式
 * 
 */
public enum ClockMode {

	/** 数字时钟 */
	ENumeric, 
	
	/** 模拟时钟 */
	EAnalog
}
