/*
 * Wide widget in the right-hand style that adds the month, the day of month as two digits and the
 * weekday to the base day grid. It draws them onto the offscreen canvas after super.draw and
 * before framing it onto the destination.
 */
package com.cloud.calendar.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.SkinLayout8x4;
import com.cloud.calendar.util.image.BitmapLoader;

import java.util.Date;

/**
 * <pre>
 * 6    2	日	周六
 * </pre>
 *
 */
public class Widget8x4_Right extends Widget8x4 {
	
	/**
	 * Shifts every fixed layout position 700 pixels left, matching the grid shift the base draw
	 * applies for this style.
	 */
	private final int offsetX = -700;

	@Override
	protected final WidgetStyle getStyle() {
		return WidgetStyle.EStyle_8x4_GodRight;
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		
		// draw month and date
		Date date = new Date();
		int temp = date.getDate();
		// getDate gives 1 to 31, split into digits; e.g. 25 gives 2 and 5, and 3 gives 0 and 3.
		if (temp > 9) {
			dateTens = temp / 10;
			dateOnes = temp % 10;
		} else {
			dateTens = 0;
			dateOnes = temp;
		}
		// getMonth is zero-based (0 for January), and getDay gives 0 for Sunday up to 6 for
		// Saturday; both are passed to the loader unchanged.
		month = date.getMonth();
		weekday = date.getDay();

		BitmapLoader bl = BitmapLoader.getInstance();
		Bitmap bm_number = bl.getMonthImage(month);
		this.canvas.drawBitmap(bm_number, SkinLayout8x4.monthPosition.x + offsetX, SkinLayout8x4.monthPosition.y,
				null);
		bm_number.recycle();

		bl = BitmapLoader.getInstance();
		bm_number = bl.getDateDigitImage(dateTens);
		this.canvas.drawBitmap(bm_number, SkinLayout8x4.dateTensPosition.x + offsetX, SkinLayout8x4.dateTensPosition.y,
				null);
		bm_number.recycle();

		bl = BitmapLoader.getInstance();
		bm_number = bl.getDateDigitImage(dateOnes);
		this.canvas.drawBitmap(bm_number, SkinLayout8x4.dateOnesPosition.x + offsetX, SkinLayout8x4.dateOnesPosition.y,
				null);
		bm_number.recycle();

		// draw week day
		bl = BitmapLoader.getInstance();
		bm_number = bl.getWeekdayImage(weekday);
		this.canvas.drawBitmap(bm_number, SkinLayout8x4.weekdayPosition.x + offsetX, SkinLayout8x4.weekdayPosition.y,
				null);
		bm_number.recycle();
		bm_number = null;

		// frame
		super.drawFrame(canvas);
	}

}
