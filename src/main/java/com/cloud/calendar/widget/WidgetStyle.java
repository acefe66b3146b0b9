/*
 * Widget styles whose ordinals index WidgetItemList's items; every loop stops at EEnd.
 */
package com.cloud.calendar.widget;

public enum WidgetStyle {
	EStyle_4x4_Crystal,
	EStyle_4x4_Black,
	EStyle_4x2_Lcd,
	EStyle_4x2_Cartoon,
	EStyle_4x1_ClearWater,
	EStyle_4x1_Cloud,
	EStyle_8x4_GodLeft,
	EStyle_8x4_GodRight,
	EEnd
}
