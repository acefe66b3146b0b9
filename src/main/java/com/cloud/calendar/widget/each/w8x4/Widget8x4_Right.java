/*
 * A date widget. After the base class draws the day grid shifted 700 px left, it splits today's
 * day of month into two digits and draws the month, both day digits and the weekday image onto
 * bitmapCanvas, each with the same left shift. It then fits the bitmap onto the widget canvas and
 * recycles it. super.drawContent must run first, because it creates background and bitmapCanvas.
 */
package com.cloud.calendar.widget.each.w8x4;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.PanelLayout;
import com.cloud.calendar.util.bitmap.WidgetBitmaps;
import com.cloud.calendar.widget.WidgetStyle;

import java.util.Date;

/**
 * 8×4尺寸日期数字小组件
 */
public class Widget8x4_Right extends Widget8x4 {

    /**
     * Same shift as the grid offset in Widget8x4; the draw calls below add it to their x.
     */
    private final int offsetX = -700;// 水平方向向左偏移距离

    @Override
    protected WidgetStyle getStyle() {
        return WidgetStyle.EStyle_8x4_GodRight;
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);

        // 绘制数字日期到第二张图片
        Date date = new Date();
        // getDate gives 1 to 31, so 25 splits into 2 and 5, and 8 into 0 and 8.
        int day = date.getDate();// 获取日期
        if (day > 9) {
            dayTens = day / 10;
            dayOnes = day % 10;
        } else {
            dayTens = 0;
            dayOnes = day;
        }
        // Date.getMonth is 0-based (0 to 11) and getDay runs from 0 for Sunday to 6; both values
        // are passed unchanged to the image lookups.
        month = date.getMonth();
        weekday = date.getDay();

        // 绘制到背景
        Bitmap bitmap = WidgetBitmaps.getInstance().getGodMonth8x4(month);
        bitmapCanvas.drawBitmap(bitmap, PanelLayout.eighthPoint.x + offsetX, PanelLayout.eighthPoint.y, null);
        bitmap.recycle();
        bitmap = WidgetBitmaps.getInstance().getGodDigitDay8x4(dayTens);
        bitmapCanvas.drawBitmap(bitmap, PanelLayout.ninthPoint.x + offsetX, PanelLayout.ninthPoint.y, null);
        bitmap.recycle();
        bitmap = WidgetBitmaps.getInstance().getGodDigitDay8x4(dayOnes);
        bitmapCanvas.drawBitmap(bitmap, PanelLayout.tenthPoint.x + offsetX, PanelLayout.tenthPoint.y, null);
        bitmap.recycle();
        bitmap = WidgetBitmaps.getInstance().getGodWeek8x4(weekday);
        bitmapCanvas.drawBitmap(bitmap, PanelLayout.eleventhPoint.x + offsetX, PanelLayout.eleventhPoint.y, null);
        bitmap.recycle();

        // drawBackground has to run before background is recycled, because it reads that bitmap.
        drawBackground(canvas);
        background.recycle();
    }

}
