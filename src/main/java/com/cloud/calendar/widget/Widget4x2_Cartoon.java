/*
 * Paints the Cartoon 4x2 clock. After super.draw fills the digit fields and the offscreen canvas,
 * it draws a background, weekday, hour and minute digits, colon, month and day digits at
 * CartoonLayout positions. It then composites the result onto the target canvas and recycles the
 * offscreen bitmap. Each layer is loaded from BitmapLoader, drawn and recycled in turn.
 */
package com.cloud.calendar.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.CartoonLayout;
import com.cloud.calendar.util.common.BitmapLoader;

public class Widget4x2_Cartoon extends Widget4x2 {

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		
		Bitmap bitmap = null;
		// Drawn at the origin first so every later layer lies on top of it.
		bitmap = BitmapLoader.getInstance().getCartoonBackground();
		this.canvas.drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();

		// 2. 日期图片——星期
		bitmap = BitmapLoader.getInstance().getCartoonWeekday(weekday);
		this.canvas.drawBitmap(bitmap, CartoonLayout.weekdayPos.x, CartoonLayout.weekdayPos.y, null);
		bitmap.recycle();

		// 3. 时间数字——时，小时十位数字
		bitmap = BitmapLoader.getInstance().getCartoonTimeDigit(hourTens);
		this.canvas.drawBitmap(bitmap, CartoonLayout.hourTensPos.x, CartoonLayout.hourTensPos.y, null);
		bitmap.recycle();

		// 4. 时间数字——时，小时个位数字
		bitmap = BitmapLoader.getInstance().getCartoonTimeDigit(hourOnes);
		this.canvas.drawBitmap(bitmap, CartoonLayout.hourOnesPos.x, CartoonLayout.hourOnesPos.y, null);
		bitmap.recycle();


		// 5. 时间数字——分，分钟十位数字
		bitmap = BitmapLoader.getInstance().getCartoonTimeDigit(minuteTens);
		this.canvas.drawBitmap(bitmap, CartoonLayout.minuteTensPos.x, CartoonLayout.minuteTensPos.y, null);
		bitmap.recycle();

		// 6. 时间数字——分，分钟个位数字
		bitmap = BitmapLoader.getInstance().getCartoonTimeDigit(minuteOnes);
		this.canvas.drawBitmap(bitmap, CartoonLayout.minuteOnesPos.x, CartoonLayout.minuteOnesPos.y, null);
		bitmap.recycle();

		// 7. 时间数字——中间:
		bitmap = BitmapLoader.getInstance().getCartoonColon();
		this.canvas.drawBitmap(bitmap, CartoonLayout.colonPos.x, CartoonLayout.colonPos.y, null);
		bitmap.recycle();

		// 8. 时间数字——月
		bitmap = BitmapLoader.getInstance().getCartoonMonth(month);
		this.canvas.drawBitmap(bitmap, CartoonLayout.monthPos.x, CartoonLayout.monthPos.y, null);
		bitmap.recycle();

		// 9. 时间数字——日，日十位数字
		bitmap = BitmapLoader.getInstance().getCartoonDayDigit(dayTens);
		this.canvas.drawBitmap(bitmap, CartoonLayout.dayTensPos.x, CartoonLayout.dayTensPos.y, null);
		bitmap.recycle();

		// 10. 时间数字——日，日个位数字
		bitmap = BitmapLoader.getInstance().getCartoonDayDigit(dayOnes);
		this.canvas.drawBitmap(bitmap, CartoonLayout.dayOnesPos.x, CartoonLayout.dayOnesPos.y, null);
		bitmap.recycle();

		// Must precede the recycle below, since WidgetPainter reads canvasBitmap.
		drawBackground(canvas);

		// Freed right after compositing; super.draw allocates a new bitmap on the next call, so
		// nothing reuses this one.
		canvasBitmap.recycle();
	}
	
	@Override
	protected final WidgetStyle getStyle() {
		return WidgetStyle.EStyle_4x2_Cartoon;
	}
}
