/*
 * Paints the ClearWater 4x1 clock. After super.draw fills the digit fields and the offscreen
 * canvas, it stacks the background, hour and minute digits, colon, month, day digits and weekday
 * at ClearWaterLayout positions. It then composites the result onto the target canvas. Each layer
 * is fetched from BitmapLoader, drawn and recycled before the next is loaded.
 */
package com.cloud.calendar.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.ClearWaterLayout;
import com.cloud.calendar.util.common.BitmapLoader;

public class Widget4x1_ClearWater extends Widget4x1 {

	@Override
	public final void draw(Canvas canvas) {
		// Must come first: it creates this.canvas and sets the fields read below.
		super.draw(canvas);
		
		Bitmap bitmap = null;
		// 1. 背景图片
		bitmap = BitmapLoader.getInstance().getClearWaterBackground();
		// The background goes at the origin so later layers draw over it; recycling follows
		// drawBitmap because a recycled bitmap cannot be drawn.
		this.canvas.drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();

		// 2. 时间数字——时，小时十位数字
		bitmap = BitmapLoader.getInstance().getClearWaterTimeDigit(hourTens);
		// The same digit loader serves all four time positions; only the layout position differs.
		this.canvas.drawBitmap(bitmap, ClearWaterLayout.hourTensPos.x, ClearWaterLayout.hourTensPos.y, null);
		bitmap.recycle();

		// 3. 时间数字——时，小时个位数字
		bitmap = BitmapLoader.getInstance().getClearWaterTimeDigit(hourOnes);
		this.canvas.drawBitmap(bitmap, ClearWaterLayout.hourOnesPos.x, ClearWaterLayout.hourOnesPos.y, null);
		bitmap.recycle();

		// 4. 时间数字——分，分钟十位数字
		bitmap = BitmapLoader.getInstance().getClearWaterTimeDigit(minuteTens);
		this.canvas.drawBitmap(bitmap, ClearWaterLayout.minuteTensPos.x, ClearWaterLayout.minuteTensPos.y, null);
		bitmap.recycle();

		// 5. 时间数字——分，分钟个位数字
		bitmap = BitmapLoader.getInstance().getClearWaterTimeDigit(minuteOnes);
		this.canvas.drawBitmap(bitmap, ClearWaterLayout.minuteOnesPos.x, ClearWaterLayout.minuteOnesPos.y, null);
		bitmap.recycle();

		// 6. 时间数字——中间:
		bitmap = BitmapLoader.getInstance().getClearWaterColon();
		this.canvas.drawBitmap(bitmap, ClearWaterLayout.colonPos.x, ClearWaterLayout.colonPos.y, null);
		bitmap.recycle();

		// 7. 时间数字——月
		bitmap = BitmapLoader.getInstance().getClearWaterMonth(month);
		this.canvas.drawBitmap(bitmap, ClearWaterLayout.monthPos.x, ClearWaterLayout.monthPos.y, null);
		bitmap.recycle();

		// 8. 时间数字——日，日十位数字
		bitmap = BitmapLoader.getInstance().getClearWaterDayDigit(dayTens);
		this.canvas.drawBitmap(bitmap, ClearWaterLayout.dayTensPos.x, ClearWaterLayout.dayTensPos.y, null);
		bitmap.recycle();

		// 9. 时间数字——日，日个位数字
		bitmap = BitmapLoader.getInstance().getClearWaterDayDigit(dayOnes);
		this.canvas.drawBitmap(bitmap, ClearWaterLayout.dayOnesPos.x, ClearWaterLayout.dayOnesPos.y, null);
		bitmap.recycle();

		// 10. 时间数字——周，星期
		bitmap = BitmapLoader.getInstance().getClearWaterWeekday(weekday);
		this.canvas.drawBitmap(bitmap, ClearWaterLayout.weekdayPos.x, ClearWaterLayout.weekdayPos.y, null);
		bitmap.recycle();
		
		// Runs last so the finished bitmap, not a partial one, reaches the target canvas.
		drawBackground(canvas);
	}

	@Override
	protected final WidgetStyle getStyle() {
		return WidgetStyle.EStyle_4x1_ClearWater;
	}
}
