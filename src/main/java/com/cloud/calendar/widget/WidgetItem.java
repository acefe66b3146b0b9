/*
 * Holds the pixel size of one widget style on the current screen type, taken from the owning
 * list's size tables. The constructor stores its arguments and then fills dimensions;
 * updateDimensions reads largeSizes for 4x4 and 8x4 styles, defaultSizes for 4x2 and compactSizes
 * for 4x1, each indexed by the screen type's ordinal.
 */
package com.cloud.calendar.widget;

import com.android.xylib.geometry.PointF2;
import com.android.xylib.gesture.ScreenType;

public class WidgetItem {
	final WidgetItemList owner;
	public ScreenType screenType;
	public WidgetStyle style;
	public PointF2 dimensions;

	public WidgetItem(WidgetItemList owner, ScreenType screenType,
			WidgetStyle style) {
		this.owner = owner;
		// dimensions must exist before updateDimensions writes into its x and y.
		this.dimensions = new PointF2();
		this.screenType = screenType;
		this.style = style;
		updateDimensions(style);
	}

	/**
	 * Copies values into the existing dimensions object using the style argument only, leaving the
	 * style field as it is; any other style, such as EEnd, leaves dimensions unchanged.
	 */
	public void updateDimensions(WidgetStyle style) {
		switch (style) {
		case EStyle_4x4_Crystal:
		case EStyle_4x4_Black:
			dimensions.x = ((PointF2) owner.largeSizes.get(screenType.ordinal())).x;
			dimensions.y = ((PointF2) owner.largeSizes.get(screenType.ordinal())).y;
			break;
		case EStyle_4x2_Lcd:
		case EStyle_4x2_Cartoon:
			dimensions.x = ((PointF2) owner.defaultSizes.get(screenType.ordinal())).x;
			dimensions.y = ((PointF2) owner.defaultSizes.get(screenType.ordinal())).y;
			break;
		case EStyle_4x1_ClearWater:
		case EStyle_4x1_Cloud:
			dimensions.x = ((PointF2) owner.compactSizes.get(screenType.ordinal())).x;
			dimensions.y = ((PointF2) owner.compactSizes.get(screenType.ordinal())).y;
			break;
		case EStyle_8x4_GodLeft:
		case EStyle_8x4_GodRight:
			dimensions.x = ((PointF2) owner.largeSizes.get(screenType.ordinal())).x;
			dimensions.y = ((PointF2) owner.largeSizes.get(screenType.ordinal())).y;
			break;
		default:
			break;
		}
	}

}
