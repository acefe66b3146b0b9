/*
 * Selects the crystal 4x4 background for the shared month drawing.
 */
package com.cloud.calendar.widget;

public class Widget4x4_Crystal extends Widget4x4 {

	@Override
	protected final WidgetStyle getStyle() {
		return WidgetStyle.EStyle_4x4_Crystal;
	}

}
