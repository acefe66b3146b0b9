package com.cloud.calendar.data;

/**
 * Chooses what CalendarView.draw paints on each frame.
 */
public enum DrawState {

	/**
	 * 静止
	 */
	EDrawStatic,
	
	/**
	 * 拖滑中
	 */
	EDrawDragging,
	
	
	/**
	 * 动画中
	 */
	EDrawAnim,
	
	/**
	 * 单页自动切换中
	 */
	EDrawSingleAuto
	
}
