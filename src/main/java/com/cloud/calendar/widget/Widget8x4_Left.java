/*
 * Wide widget in the left-hand style that adds a digital clock to the base day grid. draw runs the
 * base drawing first, which creates the offscreen canvas, then stamps the hour and minute digits,
 * a colon and a morning or afternoon image onto it. Only after that does it frame the result onto
 * the destination, so the clock appears in the output.
 */
package com.cloud.calendar.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.SkinLayout8x4;
import com.cloud.calendar.util.image.BitmapLoader;

import java.util.Calendar;
import java.util.Date;

/**
 * <pre>
 * 10.48
 * 上午 下午
 * </pre>
 *
 */
public class Widget8x4_Left extends Widget8x4 {

	@Override
	protected final WidgetStyle getStyle() {
		return WidgetStyle.EStyle_8x4_GodLeft;
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);

		// draw hour and minute
		Date date = new Date();
		int hour = date.getHours();
		// getHours gives 0 to 23, split into two digits; e.g. 14 becomes 1 and 4, and 7 becomes 0
		// and 7.
		if (hour > 9) {
			hourTens = hour / 10;
			hourOnes = hour % 10;
		} else {
			hourTens = 0;
			hourOnes = hour;
		}
		// Minutes 0 to 59 are split the same way; e.g. 5 gives 0 and 5.
		int comntCircle = date.getMinutes();
		if (comntCircle > 9) {
			minuteTens = comntCircle / 10;
			minuteOnes = comntCircle % 10;
		} else {
			minuteTens = 0;
			minuteOnes = comntCircle;
		}

		BitmapLoader bl = BitmapLoader.getInstance();
		Bitmap bm_number = bl.getClockDigitImage(hourTens);
		this.canvas.drawBitmap(bm_number, SkinLayout8x4.hourTensPosition.x, SkinLayout8x4.hourTensPosition.y, null);
		// Each digit image is recycled once drawn, so a new one is loaded for every digit.
		bm_number.recycle();

		bl = BitmapLoader.getInstance();
		bm_number = bl.getClockDigitImage(hourOnes);
		this.canvas.drawBitmap(bm_number, SkinLayout8x4.hourOnesPosition.x, SkinLayout8x4.hourOnesPosition.y, null);
		bm_number.recycle();

		bl = BitmapLoader.getInstance();
		bm_number = bl.getClockDigitImage(minuteTens);
		this.canvas.drawBitmap(bm_number, SkinLayout8x4.minuteTensPosition.x, SkinLayout8x4.minuteTensPosition.y, null);
		bm_number.recycle();

		bl = BitmapLoader.getInstance();
		bm_number = bl.getClockDigitImage(minuteOnes);
		this.canvas.drawBitmap(bm_number, SkinLayout8x4.minuteOnesPosition.x, SkinLayout8x4.minuteOnesPosition.y, null);
		bm_number.recycle();

		bl = BitmapLoader.getInstance();
		Bitmap bm_divider = bl.getClockColonImage();
		this.canvas.drawBitmap(bm_divider, SkinLayout8x4.colonPosition.x, SkinLayout8x4.colonPosition.y,
				null);
		bm_divider.recycle();
		bm_divider = null;

		// draw AM or PM
		Bitmap bm_ampm;
		// The image is chosen from Calendar.AM_PM, which is AM for hours 0 to 11.
		if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
			bl = BitmapLoader.getInstance();
			bm_ampm = bl.getAmImage();
		} else {
			bl = BitmapLoader.getInstance();
			bm_ampm = bl.getPmImage();
		}
		this.canvas.drawBitmap(bm_ampm, SkinLayout8x4.amPmPosition.x, SkinLayout8x4.amPmPosition.y,
				null);
		bm_ampm.recycle();
		bm_ampm = null;

		// frame
		super.drawFrame(canvas);
	}

}
