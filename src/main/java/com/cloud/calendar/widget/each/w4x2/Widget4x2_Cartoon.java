/*
 * Draws the cartoon 4x2 style. The base pass provides the canvas and digit fields. This class then
 * paints the week background at the origin and the weekday image. It adds the hour and minute
 * digits with a colon, the month and the two day digits at KeypadLayout points, and scales the
 * result onto the target canvas. The year digits the base class fills in are not drawn here.
 */
package com.cloud.calendar.widget.each.w4x2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.KeypadLayout;
import com.cloud.calendar.util.bitmap.WidgetBitmaps;
import com.cloud.calendar.widget.WidgetStyle;

@SuppressWarnings("deprecation")
public class Widget4x2_Cartoon extends Widget4x2 {
	
	public Widget4x2_Cartoon() {
		super();
		
	}
	
	@Override
	protected WidgetStyle getStyle() {
		return WidgetStyle.EStyle_4x2_Cartoon;
	}
	
	@Override
	public void drawContent(Canvas canvas) {
		super.drawContent(canvas);
		
		Bitmap blueWeekBackground = WidgetBitmaps.getInstance().getCartoonWeekBackground();
		// The background is drawn first so the weekday and the digits layer over it.
		this.canvas.drawBitmap(blueWeekBackground, 0, 0, null);
		blueWeekBackground.recycle();
		
		// The weekday is drawn before the time here, but its position comes from ninthPoint, so
		// draw order only matters where images overlap.
		Bitmap blueWeek = WidgetBitmaps.getInstance().getCartoonWeek4x2(weekday);
		this.canvas.drawBitmap(blueWeek, KeypadLayout.ninthPoint.x, KeypadLayout.ninthPoint.y, null);
		blueWeek.recycle();
		
		// getCartoonTime4x2 receives one digit; hourTens is at most 2 because hours run 0–23.
		Bitmap cartoonHourTens = WidgetBitmaps.getInstance().getCartoonTime4x2(hourTens);
		this.canvas.drawBitmap(cartoonHourTens, KeypadLayout.firstPoint.x, KeypadLayout.firstPoint.y, null);
		cartoonHourTens.recycle();
		
		Bitmap cartoonHourOnes = WidgetBitmaps.getInstance().getCartoonTime4x2(hourOnes);
		this.canvas.drawBitmap(cartoonHourOnes, KeypadLayout.secondPoint.x, KeypadLayout.secondPoint.y, null);
		cartoonHourOnes.recycle();
		
		Bitmap cartoonMinuteTens = WidgetBitmaps.getInstance().getCartoonTime4x2(minuteTens);
		this.canvas.drawBitmap(cartoonMinuteTens, KeypadLayout.fourthPoint.x, KeypadLayout.fourthPoint.y, null);
		cartoonMinuteTens.recycle();
		
		Bitmap cartoonMinuteOnes = WidgetBitmaps.getInstance().getCartoonTime4x2(minuteOnes);
		this.canvas.drawBitmap(cartoonMinuteOnes, KeypadLayout.fifthPoint.x, KeypadLayout.fifthPoint.y, null);
		cartoonMinuteOnes.recycle();
		
		Bitmap colon = WidgetBitmaps.getInstance().getCartoonColon();
		this.canvas.drawBitmap(colon, KeypadLayout.thirdPoint.x, KeypadLayout.thirdPoint.y, null);
		colon.recycle();
		
		// month is zero-based from Date.getMonth, so January passes 0.
		Bitmap cartoonMonth = WidgetBitmaps.getInstance().getCartoonMonth4x2(month);
		this.canvas.drawBitmap(cartoonMonth, KeypadLayout.sixthPoint.x, KeypadLayout.sixthPoint.y, null);
		cartoonMonth.recycle();
		
		// dateTens runs 0–3 since days run 1–31; day 7 draws 0 and then 7.
		Bitmap cartoonDateTens = WidgetBitmaps.getInstance().getCartoonDay4x2(dateTens);
		this.canvas.drawBitmap(cartoonDateTens, KeypadLayout.seventhPoint.x, KeypadLayout.seventhPoint.y, null);
		cartoonDateTens.recycle();
		
		Bitmap cartoonDateOnes = WidgetBitmaps.getInstance().getCartoonDay4x2(dateOnes);
		this.canvas.drawBitmap(cartoonDateOnes, KeypadLayout.eighthPoint.x, KeypadLayout.eighthPoint.y, null);
		cartoonDateOnes.recycle();
		
		drawScaled(canvas);
		
		// Recycled only after drawScaled has read it. Moving this earlier would leave the scaled
		// draw with a recycled bitmap.
		bitmap.recycle();
	}
}
