/*
 * Paints the Cloud 4x1 clock. After super.draw fills the digit fields and the offscreen canvas, it
 * draws an AM or PM marker, the hour and minute digits, colon, month, day digits and weekday at
 * CloudLayout positions. It then composites the bitmap onto the target canvas. The offscreen
 * bitmap keeps the ClearWaterLayout size chosen by the base class, and no full-size background
 * layer is drawn. Each layer is loaded, drawn and recycled in turn.
 */
package com.cloud.calendar.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.CloudLayout;
import com.cloud.calendar.util.common.BitmapLoader;

import java.util.Calendar;

/**
 * Cloud Widget Provider(4x1)
 * 
 */
public class Widget4x1_Cloud extends Widget4x1 {
	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);

		Bitmap bitmap = null;

		Calendar calendar = Calendar.getInstance();
		// Calendar.AM_PM reflects the current local hour, with hours 0 to 11 giving AM; both
		// markers share amPmPos.
		if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
			// 1. AM
			bitmap = BitmapLoader.getInstance().getCloudAm();
			this.canvas.drawBitmap(bitmap, CloudLayout.amPmPos.x, CloudLayout.amPmPos.y, null);
			bitmap.recycle();
		} else {
			// 1. PM
			bitmap = BitmapLoader.getInstance().getCloudPm();
			this.canvas.drawBitmap(bitmap, CloudLayout.amPmPos.x, CloudLayout.amPmPos.y, null);
			bitmap.recycle();
		}

		// 2. 时间数字——时，小时十位数字
		bitmap = BitmapLoader.getInstance().getCloudTimeDigit(hourTens);
		this.canvas.drawBitmap(bitmap, CloudLayout.hourTensPos.x, CloudLayout.hourTensPos.y, null);
		bitmap.recycle();

		// 3. 时间数字——时，小时个位数字
		bitmap = BitmapLoader.getInstance().getCloudTimeDigit(hourOnes);
		this.canvas.drawBitmap(bitmap, CloudLayout.hourOnesPos.x, CloudLayout.hourOnesPos.y, null);
		bitmap.recycle();

		// 4. 时间数字——分，分钟十位数字
		bitmap = BitmapLoader.getInstance().getCloudTimeDigit(minuteTens);
		this.canvas.drawBitmap(bitmap, CloudLayout.minuteTensPos.x, CloudLayout.minuteTensPos.y, null);
		bitmap.recycle();

		// 5. 时间数字——分，分钟个位数字
		bitmap = BitmapLoader.getInstance().getCloudTimeDigit(minuteOnes);
		this.canvas.drawBitmap(bitmap, CloudLayout.minuteOnesPos.x, CloudLayout.minuteOnesPos.y, null);
		bitmap.recycle();

		// 6. 时间数字——中间:
		bitmap = BitmapLoader.getInstance().getCloudColon();
		this.canvas.drawBitmap(bitmap, CloudLayout.colonPos.x, CloudLayout.colonPos.y, null);
		bitmap.recycle();

		// 7. 时间数字——月
		bitmap = BitmapLoader.getInstance().getCloudMonth(month);
		this.canvas.drawBitmap(bitmap, CloudLayout.monthPos.x, CloudLayout.monthPos.y, null);
		bitmap.recycle();

		// 8. 时间数字——日，日十位数字
		bitmap = BitmapLoader.getInstance().getCloudDayDigit(dayTens);
		this.canvas.drawBitmap(bitmap, CloudLayout.dayTensPos.x, CloudLayout.dayTensPos.y, null);
		bitmap.recycle();

		// 9. 时间数字——日，日个位数字
		bitmap = BitmapLoader.getInstance().getCloudDayDigit(dayOnes);
		this.canvas.drawBitmap(bitmap, CloudLayout.dayOnesPos.x, CloudLayout.dayOnesPos.y, null);
		bitmap.recycle();

		// 10. 时间数字——周，星期
		bitmap = BitmapLoader.getInstance().getCloudWeekday(weekday);
		this.canvas.drawBitmap(bitmap, CloudLayout.weekdayPos.x, CloudLayout.weekdayPos.y, null);
		bitmap.recycle();

		// Composites only after all ten layers are drawn; canvasBitmap is not recycled here and is
		// replaced on the next draw.
		drawBackground(canvas);
	}

	@Override
	protected final WidgetStyle getStyle() {
		return WidgetStyle.EStyle_4x1_Cloud;
	}
}
