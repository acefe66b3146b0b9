/*
 * Builds one WidgetItem per WidgetStyle for the app's current screen type, and as a SizeTable
 * supplies the size tables each item reads.
 */
package com.cloud.calendar.widget;

import com.android.xylib.gesture.ScreenType;
import com.android.xylib.sizes.SizeTable;
import com.cloud.calendar.global.App;

import java.util.ArrayList;

public class WidgetItemList extends SizeTable {
	private ArrayList items;

	public WidgetItemList() {
		items = new ArrayList();
		// Create items.
		ScreenType screenType = App.getScreenType();
		createItems(screenType);
	}

	// Create one item per widget style.
	private void createItems(ScreenType screenType) {
		// The loop stops before EEnd, so the item at index i always belongs to the style with
		// ordinal i, which WidgetService relies on.
		for (int i = 0; i < WidgetStyle.EEnd.ordinal(); i++) {
			WidgetStyle style = WidgetStyle.values()[i];
			items.add(new WidgetItem(this, screenType, style));
		}
	}

	public ArrayList getItems() {
		return items;
	}
}
