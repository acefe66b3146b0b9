/*
 * A black 4x4 month-grid widget; its style makes Widget4x4 load the black background.
 */
package com.cloud.calendar.widget.each.w4x4;

import com.cloud.calendar.widget.WidgetStyle;

/**
 * 4×4尺寸黑色小组件
 */
public class Widget4x4_Black extends Widget4x4 {

    @Override
    protected WidgetStyle getStyle() {
        return WidgetStyle.EStyle_4x4_Black;
    }

}
