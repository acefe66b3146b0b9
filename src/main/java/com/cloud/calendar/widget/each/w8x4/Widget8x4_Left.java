/*
 * A clock widget. After the base class draws the day grid, it splits the current hour and minute
 * into digits and draws four digit images, a colon and an AM or PM image onto the shared
 * bitmapCanvas at PanelLayout points. It then fits the composited bitmap onto the widget canvas
 * and recycles it. super.drawContent must come first, because it creates the background and
 * bitmapCanvas that every later draw uses.
 */
package com.cloud.calendar.widget.each.w8x4;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.PanelLayout;
import com.cloud.calendar.util.bitmap.WidgetBitmaps;
import com.cloud.calendar.widget.WidgetStyle;

import java.util.Calendar;
import java.util.Date;

/**
 * 8×4尺寸时间数字小组件
 */
public class Widget8x4_Left extends Widget8x4 {

    @Override
    protected WidgetStyle getStyle() {
        return WidgetStyle.EStyle_8x4_GodLeft;
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);

        // 绘制上述时间图片到背景上

        // 获取当前系统时间
        Date date = new Date();
        // getHours gives 0 to 23, so 14 splits into 1 and 4, and 7 into 0 and 7; the AM/PM image
        // is chosen separately below.
        int hour = date.getHours();
        if (hour > 9) {
            hourTens = hour / 10;// 十位
            hourOnes = hour % 10;// 个位
        } else {
            hourTens = 0;
            hourOnes = hour;
        }
        int minute = date.getMinutes();
        if (minute > 9) {
            minuteTens = minute / 10;// 十位
            minuteOnes = minute % 10;// 个位
        } else {
            minuteTens = 0;
            minuteOnes = minute;
        }

        // The tens digit is drawn even when it is 0, and each image is recycled as soon as it has
        // been drawn.
        Bitmap bitmap = WidgetBitmaps.getInstance().getGodTime8x4(hourTens);
        bitmapCanvas.drawBitmap(bitmap, PanelLayout.thirdPoint.x, PanelLayout.thirdPoint.y, null);
        bitmap.recycle();
        bitmap = WidgetBitmaps.getInstance().getGodTime8x4(hourOnes);
        bitmapCanvas.drawBitmap(bitmap, PanelLayout.fourthPoint.x, PanelLayout.fourthPoint.y, null);
        bitmap.recycle();

        // 绘制分>>分一定会出现,不用判断
        bitmap = WidgetBitmaps.getInstance().getGodTime8x4(minuteTens);
        bitmapCanvas.drawBitmap(bitmap, PanelLayout.sixthPoint.x, PanelLayout.sixthPoint.y, null);
        bitmap.recycle();
        bitmap = WidgetBitmaps.getInstance().getGodTime8x4(minuteOnes);
        bitmapCanvas.drawBitmap(bitmap, PanelLayout.seventhPoint.x, PanelLayout.seventhPoint.y, null);
        bitmap.recycle();

        // 冒号绘制
        bitmap = WidgetBitmaps.getInstance().getGodColon8x4();
        bitmapCanvas.drawBitmap(bitmap, PanelLayout.fifthPoint.x, PanelLayout.fifthPoint.y, null);
        bitmap.recycle();

        // 获取上下午
        int amPm = Calendar.getInstance().get(Calendar.AM_PM);
        if (amPm == Calendar.AM) {
            bitmap = WidgetBitmaps.getInstance().getGodAm8x4();
            bitmapCanvas.drawBitmap(bitmap, PanelLayout.twelfthPoint.x, PanelLayout.twelfthPoint.y, null);
            bitmap.recycle();
        } else {
            bitmap = WidgetBitmaps.getInstance().getGodPm8x4();
            bitmapCanvas.drawBitmap(bitmap, PanelLayout.twelfthPoint.x, PanelLayout.twelfthPoint.y, null);
            bitmap.recycle();
        }

        // drawBackground reads background, so it has to run before background is recycled.
        drawBackground(canvas);
        background.recycle();
    }

}
