/*
 * Draws a month-grid calendar widget for the current month. It composes the month image, the year
 * image, each day's today marker, number and 2014 rest/work markers onto a loaded background
 * bitmap through an off-screen canvas. It then scales that bitmap to fit the widget canvas,
 * centered, and draws each day's label text straight onto the widget canvas using the same scale
 * and offsets. getStyle, supplied by subclasses, chooses the crystal or black background.
 * drawContent reads the width and height that setSize stores, and it reuses the shared textPaint
 * on every call.
 */
package com.cloud.calendar.widget.each.w4x4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.xylib.holiday.HolidayTable;
import com.android.xylib.holiday.HolidayType;
import com.android.xylib.util.CanvasUtils;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.layout.ScreenLayout;
import com.cloud.calendar.util.bitmap.DayMarkType;
import com.cloud.calendar.util.bitmap.WidgetBgType;
import com.cloud.calendar.util.bitmap.WidgetBitmaps;
import com.cloud.calendar.widget.WidgetProvider;
import com.cloud.calendar.widget.WidgetStyle;
import com.cloud.xycalendarlib.base.CalendarConstants;
import com.cloud.xycalendarlib.model.CalendarDay;
import com.cloud.xycalendarlib.model.DayState;
import com.cloud.xycalendarlib.model.MonthModel;

import java.util.Calendar;
import java.util.Date;

/**
 * 表格相关小组件的抽象
 */
public abstract class Widget4x4 extends WidgetProvider {
    /**
     * Log tag of this class.
     */
    protected final String TAG = Widget4x4.class.getSimpleName();
    /**
     * Shared paint for day labels: anti-aliased, with a one-pixel black shadow and centered
     * alignment; drawContent resets its color and size for each label.
     */
    protected Paint textPaint = null;
    protected float normalTextSize;
    protected float smallTextSize;

    /**
     * Center alignment means the x passed to drawText is the middle of the label, which is why
     * labels are placed from cell centers rather than from the cell bounds.
     */
    public Widget4x4() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setShadowLayer(1, 1, 1, android.graphics.Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected abstract WidgetStyle getStyle();

    /**
     * Text sizes are fixed in background-bitmap units whatever the widget size; drawContent
     * multiplies them by the fit scale before drawing.
     */
    @Override
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;

        // 计算日期文字的大小
        normalTextSize = 23;
        smallTextSize = 21;
    }

    @Override
    public void drawContent(Canvas canvas) {
        Date date = new Date();
        MonthModel data = new MonthModel(date.getYear(), date.getMonth());
        // Fills the model as 6 weeks of 7 days, read below through getWeek(row).get(column).
        data.populate(1, SettingsPreferences.getInstance().getFirstDayType());

        // 加载背景
        Bitmap backBmp;
        // Only the crystal style gets the crystal background; every other style, the black one
        // included, falls to the black background.
        if (getStyle() == WidgetStyle.EStyle_4x4_Crystal) {
            backBmp = WidgetBitmaps.getInstance().loadBackground(
                    WidgetBgType.EBg_4x4_Crystal);
        } else {
            backBmp = WidgetBitmaps.getInstance().loadBackground(
                    WidgetBgType.EBg_4x4_Black);
        }
        // All grid drawing goes into backBmp through bgCanvas. The finished bitmap is scaled onto
        // the widget canvas once.
        Canvas bgCanvas = createCanvas(backBmp);

        // Each decorative bitmap is recycled right after it is drawn, because it is not used again
        // in this method.
        Bitmap bmp = WidgetBitmaps.getInstance().loadMonthBitmap(
                data.getMonth(), DayMarkType.ENumber);
        CanvasUtils.drawBitmapScaled(bgCanvas, bmp, ScreenLayout.startPoint.x,
                ScreenLayout.startPoint.y, null, 1f, 1f);
        bmp.recycle();

        bmp = WidgetBitmaps.getInstance().loadTimeBitmap(data.getYear());
        CanvasUtils.drawBitmapScaled(bgCanvas, bmp, ScreenLayout.endPoint.x,
                ScreenLayout.endPoint.y, null, 1f, 1f);
        bmp.recycle();

        // 绘制偏移
        final float OFFSET_X = ScreenLayout.secondPoint.x;
        final float OFFSET_Y = ScreenLayout.secondPoint.y;

        // 单元格的宽度、高度
        final float CELL_WIDTH = 80f;
        final float CELL_HEIGHT = 126f;

        // 初始化日期的显示格
        for (int i = 0; i < 7; ++i) {
            for (int j = 0; j < 6; ++j) {
                CalendarDay calendarDay = data.getWeek(j).get(i);
                float x = OFFSET_X + i * CELL_WIDTH;
                float y = OFFSET_Y + j * CELL_HEIGHT;
                calendarDay.setBounds(
                        x, y,
                        x + 70,
                        y + 115);
            }
        }

        // 画日期背景
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Bitmap bitmap = null;

        HolidayTable holidays = HolidayTable.getInstance();
        HolidayType dayType;
        for (int j = 0; j < 6; ++j) {
            for (int i = 0; i < 7; ++i) {
                CalendarDay calendarDay = data.getWeek(j).get(i);
                // 日期数字背景--当天背景
                if (today == calendarDay.getCalendar().get(
                        Calendar.DAY_OF_MONTH)
                        && calendarDay.getDayState() != DayState.ENotCur) {
                    // The today background is drawn before the day number, so the number lands on
                    // top of it.
                    bitmap = WidgetBitmaps.getInstance().loadBackground(WidgetBgType.EToday);
                    CanvasUtils.drawBitmapAligned(bgCanvas, bitmap,
                            calendarDay.getBounds().right,
                            calendarDay.getBounds().top,
                            null, Paint.Align.RIGHT);
                    bitmap.recycle();
                }

                // 日期数字
                bitmap = WidgetBitmaps.getInstance().loadDayBitmap(
                        calendarDay.getCalendar().get(Calendar.DAY_OF_MONTH),
                        calendarDay.getDayState());
                // The number is right-aligned 5 px inside the cell's right edge and 15 px below
                // its top.
                CanvasUtils.drawBitmapAligned(bgCanvas, bitmap,
                        calendarDay.getBounds().right - 5,
                        calendarDay.getBounds().top + 15,
                        null, Paint.Align.RIGHT);
                bitmap.recycle();

                // 显示调休信息--只有上班和休息状态都显示背景
                if (data.getYear() == 2014 && calendarDay.getDayState() != DayState.ENotCur) {
                    dayType = holidays.getDayType(calendarDay.getMonth(),
                            calendarDay.getDayOfMonth());// 数组为月份和日期
                    // A null day type means the day has no entry, so nothing is drawn for it.
                    if (dayType != null) {
                        switch (dayType) {
                            case ERest:// 绘制背景
                                bmp = WidgetBitmaps.getInstance().loadBackground(WidgetBgType.ERest);
                                bgCanvas.drawBitmap(bmp, calendarDay.getBounds().left, calendarDay.getBounds().top, null);
                                break;
                            case EWork:// 绘制背景
                                bmp = WidgetBitmaps.getInstance().loadBackground(WidgetBgType.EWork);
                                bgCanvas.drawBitmap(bmp, calendarDay.getBounds().left, calendarDay.getBounds().top, null);
                                break;
                            default:
                                break;
                        }
                        bmp.recycle();
                    }
                }
            }
        }

        // 缩放以撑满
        float scaleX = this.width / backBmp.getWidth();
        float scaleY = this.height / backBmp.getHeight();
        float scale = scaleX < scaleY ? scaleX : scaleY;

        // 使对齐
        float dx = (this.width - backBmp.getWidth() * scale) / 2f;
        float dy = (this.height - backBmp.getHeight() * scale) / 2f;

        // 绘制
        matrix.reset();
        matrix.preScale(scale, scale);
        matrix.postTranslate(dx, dy);

        canvas.drawBitmap(backBmp, matrix, null);

        // 转换尺寸
        float halfTextSize = normalTextSize / 2f;
        float startX = ScreenLayout.thirdPoint.x;
        float startY = ScreenLayout.thirdPoint.y;

        dy = dy + halfTextSize * scale;
        // Label positions are computed in widget pixels from thirdPoint, not from the bounds set
        // on bgCanvas.
        startX = startX * scale;
        startY = startY * scale;

        // The label pitch is the same 80x126 grid pitch, converted to widget pixels.
        float padX = CELL_WIDTH * scale;
        float padY = CELL_HEIGHT * scale;

        for (int j = 0; j < 6; ++j) {
            for (int i = 0; i < 7; ++i) {
                CalendarDay calendarDay = data.getWeek(j).get(i);

                float x = startX + i * padX;
                float y = startY + j * padY;

                String label = calendarDay.getDayLabel();// 获取节日
                int textSize = 0;

                // 节日字符处理
                switch (calendarDay.getFestivalKind()) {
                    case ELunar:
                        if (calendarDay.getDayState() != DayState.ENotCur) {
                            textPaint.setColor(android.graphics.Color.WHITE);
                        } else {
                            textPaint.setColor(android.graphics.Color.GRAY);
                        }
                        textSize = (int) (normalTextSize * scale);
                        break;
                    case ESolarTerm:
                        if (calendarDay.getDayState() != DayState.ENotCur) {
                            textPaint.setColor(CalendarConstants.colorGreen);
                        } else {
                            textPaint.setColor(android.graphics.Color.GRAY);
                        }
                        textSize = (int) (normalTextSize * scale);
                        break;
                    case EFestival:
                        // For festivals, only the text after the first "|" is kept. Labels longer
                        // than two characters use the smaller size.
                        int index = label.indexOf("|");
                        if (index != -1) {
                            label = label.substring(index + 1);
                        }
                        if (label.length() > 2) {
                            textSize = (int) (smallTextSize * scale);
                        } else {
                            textSize = (int) (normalTextSize * scale);
                        }
                        textPaint.setColor(CalendarConstants.colorRed);
                        break;
                    // For other kinds, textSize stays 0 and the color is left as the previous
                    // label set it.
                    default:
                        break;
                }

                // One pixel is added to the size after the int cast truncates it.
                textPaint.setTextSize(textSize + 1);
                canvas.drawText(label, x + dx, y + dy, textPaint);// 绘制节日
            }
        }

        // backBmp is recycled only here because it was still needed for its width and height and
        // for the draw onto the widget canvas.
        backBmp.recycle();
    }

}
