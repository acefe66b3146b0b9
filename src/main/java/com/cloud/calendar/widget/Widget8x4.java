/*
 * Base for the wide widgets: draw loads the style's background, wraps it in the offscreen canvas
 * field and stamps day numbers for the current month's cells onto it. Subclasses call super.draw
 * first, add their own images to this.canvas, then call drawFrame to put the composed background
 * onto the destination. The canvas field is the offscreen canvas, while draw's parameter is the
 * destination.
 */
package com.cloud.calendar.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.draw.CanvasUtil;
import com.cloud.calendar.model.CalendarDay;
import com.cloud.calendar.model.CalendarMonth;
import com.cloud.calendar.skin.layout.SkinLayout8x4;
import com.cloud.calendar.util.image.BitmapLoader;
import com.cloud.calendar.util.image.BitmapUtil;
import com.cloud.calendar.util.image.DayState;

import java.util.Calendar;
import java.util.Date;

public abstract class Widget8x4 extends AbstractWidget {

	private static final String tag = Widget8x4.class.getSimpleName();

	protected final int columnCount = 10;
	protected final int maxValue = 1000;
	protected final int baseValue = 100;

	protected Bitmap background = null;
	protected Canvas canvas = null;

	protected int hourTens = 0;
	protected int hourOnes = 0;
	protected int minuteTens = 0;
	protected int minuteOnes = 0;
	protected int month = 0;
	protected int dateTens = 0;
	protected int dateOnes = 0;
	protected int weekday = 0;

	@Override
	protected abstract WidgetStyle getStyle();

	@Override
	public final void setPosition(float posX, float posY) {
		this.posX = posX;
		this.posY = posY;
	}

	@Override
	public void draw(Canvas canvas) {
		Date date = new Date();
		CalendarMonth cm = new CalendarMonth(date.getYear(), date.getMonth());
		cm.setFirstDayOfWeek(1);

		BitmapLoader bl = BitmapLoader.getInstance();

		background = bl.getBackground(getStyle());
		this.canvas = BitmapUtil.createCanvas(background);

		float startX = SkinLayout8x4.dayGridOrigin.x;
		if (getStyle() == WidgetStyle.EStyle_8x4_GodRight) {
			// The right-hand style shifts the grid 700 pixels left, matching the offsetX its
			// subclass applies to its other images.
			startX -= 700;
		}
		float startY = SkinLayout8x4.dayGridOrigin.y;
		// When the seventh cell of the first week lies outside this month, the whole grid moves up
		// by one 55 pixel row pitch, so that row's cells sit above the origin.
		if (cm.getWeek(0).get(6).getState() == DayState.ENotCur) {
			startY -= 55;
		}
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				CalendarDay d = cm.getWeek(i).get(j);
				// Cells are 52 by 40 on a 70 by 55 pitch; e.g. column 3 of row 2 starts at startX
				// + 210 and startY + 110.
				d.setBounds(startX + j * 70, startY + i * 55, startX + j * 70 + 52,
						startY + i * 55 + 40);
			}
		}
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				CalendarDay d = cm.getWeek(i).get(j);
				if (d.getState() != DayState.ENotCur) {
					bl = BitmapLoader.getInstance();
					Bitmap number = bl.getDayNumberImage(d.getCalendar().get(Calendar.DATE));
					CanvasUtil.drawTopRight(this.canvas, number, d.getBounds().right,
							d.getBounds().top);
					number.recycle();
					number = null;
				}
			}
		}
	}
	
	protected final void drawFrame(Canvas canvas) {
		// Relies on the background set by draw, so it must run after draw.
		WidgetPainter.drawFitted(canvas, posX, posY, background, matrix);
	}

}
