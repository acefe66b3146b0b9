/*
 * Paints the LCD 4x2 clock. After super.draw fills the digit fields and the offscreen canvas, it
 * draws a background, the time with its colon, a year/month/day date separated by two slashes, and
 * the weekday at LcdLayout positions. The result is composited onto the target canvas, and the
 * offscreen bitmap is recycled afterwards. Each layer is loaded from BitmapLoader, drawn and
 * recycled before the next.
 */
package com.cloud.calendar.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.LcdLayout;
import com.cloud.calendar.util.common.BitmapLoader;

public class Widget4x2_Lcd extends Widget4x2 {
	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);

		Bitmap bitmap = null;
		// The background goes at the origin first so all later layers draw over it.
		bitmap = BitmapLoader.getInstance().getLcdBackground();
		this.canvas.drawBitmap(bitmap, 0, 0, null);
		bitmap.recycle();

		// 2. 时间数字——时，小时十位数字
		bitmap = BitmapLoader.getInstance().getLcdTimeDigit(hourTens);
		// All four time digits share getLcdTimeDigit; only the LcdLayout position differs.
		this.canvas.drawBitmap(bitmap, LcdLayout.hourTensPos.x, LcdLayout.hourTensPos.y, null);
		bitmap.recycle();

		// 3. 时间数字——时，小时个位数字
		bitmap = BitmapLoader.getInstance().getLcdTimeDigit(hourOnes);
		this.canvas.drawBitmap(bitmap, LcdLayout.hourOnesPos.x, LcdLayout.hourOnesPos.y, null);
		bitmap.recycle();

		// 4. 时间数字——分，分钟十位数字
		bitmap = BitmapLoader.getInstance().getLcdTimeDigit(minuteTens);
		this.canvas.drawBitmap(bitmap, LcdLayout.minuteTensPos.x, LcdLayout.minuteTensPos.y, null);
		bitmap.recycle();

		// 5. 时间数字——分，分钟个位数字
		bitmap = BitmapLoader.getInstance().getLcdTimeDigit(minuteOnes);
		this.canvas.drawBitmap(bitmap, LcdLayout.minuteOnesPos.x, LcdLayout.minuteOnesPos.y, null);
		bitmap.recycle();
		
		// 6. 时间数字——中间:
		bitmap = BitmapLoader.getInstance().getLcdColon();
		this.canvas.drawBitmap(bitmap, LcdLayout.colonPos.x, LcdLayout.colonPos.y, null);
		bitmap.recycle();
		
		// 7. 时间数字——千
		bitmap = BitmapLoader.getInstance().getLcdYearDigit(yearThousands);
		// The four year digits come from the split in super.draw and share getLcdYearDigit,
		// differing only in position.
		this.canvas.drawBitmap(bitmap, LcdLayout.yearThousandsPos.x, LcdLayout.yearThousandsPos.y, null);
		bitmap.recycle();

		// 8. 时间数字——百
		bitmap = BitmapLoader.getInstance().getLcdYearDigit(yearHundreds);
		this.canvas.drawBitmap(bitmap, LcdLayout.yearHundredsPos.x, LcdLayout.yearHundredsPos.y, null);
		bitmap.recycle();

		// 9. 时间数字——十
		bitmap = BitmapLoader.getInstance().getLcdYearDigit(yearTens);
		this.canvas.drawBitmap(bitmap, LcdLayout.yearTensPos.x, LcdLayout.yearTensPos.y, null);
		bitmap.recycle();

		// 10. 时间数字——个
		bitmap = BitmapLoader.getInstance().getLcdYearDigit(yearOnes);
		this.canvas.drawBitmap(bitmap, LcdLayout.yearOnesPos.x, LcdLayout.yearOnesPos.y, null);
		bitmap.recycle();
		
		// 11. 时间数字——/
		bitmap = BitmapLoader.getInstance().getLcdSlash();
		// Each slash image is recycled after use, so the second slash is loaded afresh rather than
		// reused.
		this.canvas.drawBitmap(bitmap, LcdLayout.firstSlashPos.x, LcdLayout.firstSlashPos.y, null);
		bitmap.recycle();

		// 12. 时间数字——月
		bitmap = BitmapLoader.getInstance().getLcdMonth(month);
		// month is the zero-based Date.getMonth index.
		this.canvas.drawBitmap(bitmap, LcdLayout.monthPos.x, LcdLayout.monthPos.y, null);
		bitmap.recycle();

		// 13. 时间数字——/
		bitmap = BitmapLoader.getInstance().getLcdSlash();
		this.canvas.drawBitmap(bitmap, LcdLayout.secondSlashPos.x, LcdLayout.secondSlashPos.y, null);
		bitmap.recycle();

		// 14. 时间数字——日，日十位数字
		bitmap = BitmapLoader.getInstance().getLcdDayDigit(dayTens);
		this.canvas.drawBitmap(bitmap, LcdLayout.dayTensPos.x, LcdLayout.dayTensPos.y, null);
		bitmap.recycle();

		// 15. 时间数字——日，日个位数字
		bitmap = BitmapLoader.getInstance().getLcdDayDigit(dayOnes);
		this.canvas.drawBitmap(bitmap, LcdLayout.dayOnesPos.x, LcdLayout.dayOnesPos.y, null);
		bitmap.recycle();
		
		// 16. 时间数字——周，星期
		bitmap = BitmapLoader.getInstance().getLcdWeekday(weekday);
		// weekday is the Date.getDay index, with Sunday as 0.
		this.canvas.drawBitmap(bitmap, LcdLayout.weekdayPos.x, LcdLayout.weekdayPos.y, null);
		bitmap.recycle();
		

		// Must precede the recycle below because WidgetPainter draws from canvasBitmap.
		drawBackground(canvas);

		// Freed once composited; the next draw allocates a new bitmap.
		canvasBitmap.recycle();
	}
	
	@Override
	protected final WidgetStyle getStyle() {
		return WidgetStyle.EStyle_4x2_Lcd;
	}
}
