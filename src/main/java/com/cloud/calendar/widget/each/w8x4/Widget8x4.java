/*
 * Base for the 8x4 time and date widgets. drawContent builds the current month model, loads the
 * style's background, opens bitmapCanvas on it and draws the current month's day numbers as a
 * grid. Subclasses call super.drawContent first, draw their own digit images onto the same
 * bitmapCanvas, then call drawBackground to fit the composited bitmap onto the widget canvas, and
 * finally recycle background. The digit fields are shared state that subclasses fill before
 * drawing.
 */
package com.cloud.calendar.widget.each.w8x4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.xylib.sizes.BitmapScaler;
import com.android.xylib.util.CanvasUtils;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.layout.PanelLayout;
import com.cloud.calendar.util.bitmap.WidgetBitmaps;
import com.cloud.calendar.widget.WidgetProvider;
import com.cloud.calendar.widget.WidgetStyle;
import com.cloud.xycalendarlib.model.CalendarDay;
import com.cloud.xycalendarlib.model.DayState;
import com.cloud.xycalendarlib.model.MonthModel;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间、日期相关小组件的抽象
 */
public abstract class Widget8x4 extends WidgetProvider {
    private static final String TAG = Widget8x4.class.getSimpleName();

    protected final int padding = 10;
    protected final int widthLimit = 1000;
    protected final int cellHeight = 100;

    /**
     * Kept as fields so that a subclass's drawing after super.drawContent goes into the same
     * bitmap; background stays valid only until the subclass recycles it.
     */
    protected Bitmap background = null;
    protected Canvas bitmapCanvas = null;

    protected int hourTens = 0;
    protected int hourOnes = 0;
    protected int minuteTens = 0;
    protected int minuteOnes = 0;
    protected int month = 0;
    protected int dayTens = 0;
    protected int dayOnes = 0;
    protected int weekday = 0;

    @Override
    protected abstract WidgetStyle getStyle();

    @Override
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // 准备数据
        Date today = new Date();
        MonthModel data = new MonthModel(today.getYear(), today.getMonth());
        data.populate(1, SettingsPreferences.getInstance().getFirstDayType());

        // 加载背景
        background = WidgetBitmaps.getInstance().loadStyle8x4Background(
                getStyle());
        bitmapCanvas = createCanvas(background);

        // 绘制数字日期盘
        float startX = 0f;
        float startY = 0f;

        float OFFSET_X = PanelLayout.secondPoint.x;
        float OFFSET_Y = PanelLayout.secondPoint.y;

        // The right-hand style shifts the grid 700 px left, the same shift Widget8x4_Right applies
        // to its own images.
        if (getStyle() == WidgetStyle.EStyle_8x4_GodRight) {
            startX = OFFSET_X - 700;// -700
        } else {
            startX = OFFSET_X;
        }
        startY = OFFSET_Y;

        final float CELL_WIDTH = 70;
        final float CELL_HEIGHT = 55;

        // If the seventh cell of the first week lies outside the month, that row is treated as
        // holding none of the month's days. The grid then moves up one row (55 px), so the first
        // row that has current-month days starts at OFFSET_Y.
        if (data.getWeek(0).get(6).getDayState() == DayState.ENotCur) {// 判断第一行是否完全影响>>有影响则第一排数字位置向上移动--此处使用天
            startY = startY - CELL_HEIGHT;
        }

        // 显示日期--类似于表格layout
        for (int j = 0; j < 6; ++j) {
            for (int i = 0; i < 7; ++i) {
                CalendarDay calendarDay = data.getWeek(j).get(i);
                float x = startX + i * CELL_WIDTH;
                float y = startY + j * CELL_HEIGHT;

                // Cells use a 70x55 pitch with 52x40 bounds, so for column 3, row 2 the bounds
                // start at startX + 210, startY + 110.
                calendarDay.setBounds(
                        x, y,
                        x + 52,
                        y + 40);
            }
        }

        // 画日期数字
        Bitmap bitmap = null;
        for (int j = 0; j < 6; ++j) {
            for (int i = 0; i < 7; ++i) {
                CalendarDay calendarDay = data.getWeek(j).get(i);
                // 日期数字
                if (calendarDay.getDayState() != DayState.ENotCur) {
                    bitmap = WidgetBitmaps.getInstance().getGodDay8x4(
                            calendarDay.getCalendar().get(Calendar.DAY_OF_MONTH));
                    CanvasUtils.drawBitmapAligned(bitmapCanvas, bitmap,
                            calendarDay.getBounds().right, calendarDay.getBounds().top, null,
                            Paint.Align.RIGHT);
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * 绘制背景
     *
     * @param canvas 要绘制的画布
     */
    protected void drawBackground(Canvas canvas) {
        // Reads the background field, so it must run after drawContent has loaded it and before
        // background is recycled.
        BitmapScaler.drawBitmapFit(canvas, this.width, this.height, background,
                matrix);
    }

}
