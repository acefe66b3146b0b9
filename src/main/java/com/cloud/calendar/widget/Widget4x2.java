/*
 * Base for the 4x2 styles. It works like the 4x1 base but sizes the offscreen bitmap from
 * LcdLayout, creates its canvas through BitmapUtil, and also splits the year into four digits.
 * Subclasses call super.draw first, paint layers into this.canvas from the digit fields, then call
 * drawBackground to composite onto the target canvas.
 */
package com.cloud.calendar.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.cloud.calendar.skin.layout.LcdLayout;
import com.cloud.calendar.util.common.BitmapUtil;
import com.cloud.calendar.util.common.TimeHelper;

import java.util.Date;

public abstract class Widget4x2 extends AbstractWidget {
	protected final int cellSize = 10;
	protected final int maxCount = 1000;
	protected final int stepCount = 100;
	protected Bitmap canvasBitmap = null;
	protected Canvas canvas = null;

	// 当前的类名
	private static final String TAG2 = Widget4x2.class.getSimpleName();


	protected int hourTens = 0;
	protected int hourOnes = 0;
	protected int minuteTens = 0;
	protected int minuteOnes = 0;
	protected int yearThousands = 0;
	protected int yearHundreds = 0;
	protected int yearTens = 0;
	protected int yearOnes = 0;
	protected int month = 0;
	protected int dayTens = 0;
	protected int dayOnes = 0;
	protected int weekday = 0;

	public Widget4x2() {
		matrix = new Matrix();
	}

	@Override
	public final void setPosition(float x, float y) {
		this.posX = x;
		this.posY = y;
	}

	@Override
	public void draw(Canvas canvas) {
		// Every 4x2 subclass, Cartoon included, gets an LcdLayout-sized bitmap.
		canvasBitmap = Bitmap.createBitmap(LcdLayout.size.width,
				LcdLayout.size.height, Bitmap.Config.ARGB_8888);
		this.canvas = BitmapUtil.createCanvas(canvasBitmap);

		@SuppressWarnings("deprecation")
		Date date = new Date();

		int value = date.getHours();
		// Above iConstNine a value is split into tens and ones with iConstTen; otherwise the tens
		// digit is 0.
		if (value > TimeHelper.getInstance().iConstNine) {
			hourTens = value / TimeHelper.getInstance().iConstTen;
			hourOnes = value % TimeHelper.getInstance().iConstTen;
		} else {
			hourTens = 0;
			hourOnes = value;
		}
		value = date.getMinutes();
		if (value > TimeHelper.getInstance().iConstNine) {
			minuteTens = value / TimeHelper.getInstance().iConstTen;
			minuteOnes = value % TimeHelper.getInstance().iConstTen;
		} else {
			minuteTens = 0;
			minuteOnes = value;
		}
		value = date.getDate();
		if (value > TimeHelper.getInstance().iConstNine) {
			dayTens = value / TimeHelper.getInstance().iConstTen;
			dayOnes = value % TimeHelper.getInstance().iConstTen;
		} else {
			dayTens = 0;
			dayOnes = value;
		}
		month = date.getMonth();
		weekday = date.getDay();

		// getYear counts from 1900, so adding 1900 gives the full year. That year is split by
		// division and remainder; a value of 1234 gives digits 1, 2, 3 and 4.
		value = date.getYear() + 1900;
		yearThousands = value / 1000;
		yearHundreds = (value / 100) % 10;
		value = value % 100;
		yearTens = value / 10;
		yearOnes = value % 10;
	}

	/**
	 * Call only after every layer is painted, since WidgetPainter reads canvasBitmap as it stands.
	 */
	protected final void drawBackground(Canvas canvas) {
		WidgetPainter.draw(canvas, posX, posY, canvasBitmap, matrix);
	}
}
