/*
 * Values naming which background image loadBackground in WidgetBitmaps builds or loads.
 */
package com.cloud.calendar.util.bitmap;

public enum WidgetBgType {

	EToday, 
	EBg_4x2, 
	EBg_4x4_Crystal, 
	EBg_4x4_Black,
	ERest,
	EWork;

}
