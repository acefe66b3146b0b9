/*
 * Base for the 4x1 styles. draw allocates a fresh ClearWaterLayout-sized ARGB bitmap with its own
 * canvas and splits the current time and date into digit fields. Subclasses call super.draw first,
 * paint layers into this.canvas from those fields, then call drawBackground to composite the
 * bitmap onto the target canvas.
 */
package com.cloud.calendar.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.cloud.calendar.draw.CanvasUtil;
import com.cloud.calendar.skin.layout.ClearWaterLayout;
import com.cloud.calendar.util.common.TimeHelper;

import java.util.Date;

public abstract class Widget4x1 extends AbstractWidget {
	protected final int cellSize = 10;
	protected final int maxCount = 1000;
	protected final int stepCount = 100;
	/**
	 * Replaced on each draw; subclasses paint into this canvas, not the canvas parameter.
	 */
	protected Bitmap canvasBitmap = null;
	protected Canvas canvas = null;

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

	public Widget4x1() {
		matrix = new Matrix();
	}

	@Override
	public final void setPosition(float x, float y) {
		this.posX = x;
		this.posY = y;
	}

	@Override
	public void draw(Canvas canvas) {
		canvasBitmap = Bitmap.createBitmap(ClearWaterLayout.size.width, ClearWaterLayout.size.height,
				Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(canvasBitmap);
		CanvasUtil.prepare(this.canvas);

		@SuppressWarnings("deprecation")
		Date date = new Date();
		int value = date.getHours();
		// Values above iConstNine are split into tens and ones with iConstTen; smaller ones keep a
		// zero tens digit.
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
		// Date.getMonth is zero-based and getDay counts Sunday as 0, so the image loaders receive
		// those indices.
		month = date.getMonth();
		weekday = date.getDay();
	}
	
	/**
	 * Must run after every layer is painted, since it passes canvasBitmap as it stands to
	 * WidgetPainter.
	 */
	protected final void drawBackground(Canvas canvas) {
		WidgetPainter.draw(canvas, posX, posY, canvasBitmap, matrix);
	}
}
