/*
 * Draws the blue 4x1 style. The base pass fills the digit fields and the off-screen canvas first.
 * This class then paints the blue background at the origin, followed by each time digit, the
 * colon, the month, the two day digits and the weekday image, each at a fixed BannerLayout point.
 * Finally it scales the result onto the target canvas.
 */
package com.cloud.calendar.widget.each.w4x1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.BannerLayout;
import com.cloud.calendar.util.bitmap.WidgetBitmaps;
import com.cloud.calendar.widget.WidgetStyle;

@SuppressWarnings("deprecation")
public class Widget4x1_ClearWater extends Widget4x1 {
	
	public Widget4x1_ClearWater() {
		super();
		
	}

	@Override
	protected WidgetStyle getStyle() {
		return WidgetStyle.EStyle_4x1_ClearWater;
	}
	
	@Override
	public void drawContent(Canvas canvas) {
		super.drawContent(canvas);
		
		Bitmap blueBackground = WidgetBitmaps.getInstance().getBlueBackground4x1();
		// The background goes first because every later draw is layered over it; drawing it later
		// would cover the digits.
		this.canvas.drawBitmap(blueBackground, 0, 0, null);
		// Each image is recycled right after its only draw, so it cannot be drawn again later in
		// this method without fetching a fresh one.
		blueBackground.recycle();
		
		Bitmap blueHourTens = WidgetBitmaps.getInstance().getBlueTime4x1(hourTens);
		this.canvas.drawBitmap(blueHourTens, BannerLayout.firstPoint.x, BannerLayout.firstPoint.y, null);
		blueHourTens.recycle();
		
		Bitmap blueHourOnes = WidgetBitmaps.getInstance().getBlueTime4x1(hourOnes);
		this.canvas.drawBitmap(blueHourOnes, BannerLayout.secondPoint.x, BannerLayout.secondPoint.y, null);
		blueHourOnes.recycle();
		
		Bitmap blueMinuteTens = WidgetBitmaps.getInstance().getBlueTime4x1(minuteTens);
		this.canvas.drawBitmap(blueMinuteTens, BannerLayout.fourthPoint.x, BannerLayout.fourthPoint.y, null);
		blueMinuteTens.recycle();
		
		Bitmap blueMinuteOnes = WidgetBitmaps.getInstance().getBlueTime4x1(minuteOnes);
		this.canvas.drawBitmap(blueMinuteOnes, BannerLayout.fifthPoint.x, BannerLayout.fifthPoint.y, null);
		blueMinuteOnes.recycle();
		
		// The colon sits at thirdPoint, between the hour digits at first and second and the minute
		// digits at fourth and fifth. Point numbers follow position on screen, not the order of
		// drawing.
		Bitmap colon = WidgetBitmaps.getInstance().getBlueColon4x1();
		this.canvas.drawBitmap(colon, BannerLayout.thirdPoint.x, BannerLayout.thirdPoint.y, null);
		colon.recycle();
		
		Bitmap blueMonth = WidgetBitmaps.getInstance().getBlueMonth4x1(month);
		this.canvas.drawBitmap(blueMonth, BannerLayout.sixthPoint.x, BannerLayout.sixthPoint.y, null);
		blueMonth.recycle();
		
		Bitmap blueDateTens = WidgetBitmaps.getInstance().getBlueDay4x1(dateTens);
		this.canvas.drawBitmap(blueDateTens, BannerLayout.seventhPoint.x, BannerLayout.seventhPoint.y, null);
		blueDateTens.recycle();
		
		Bitmap blueDateOnes = WidgetBitmaps.getInstance().getBlueDay4x1(dateOnes);
		this.canvas.drawBitmap(blueDateOnes, BannerLayout.eighthPoint.x, BannerLayout.eighthPoint.y, null);
		blueDateOnes.recycle();
		
		Bitmap blueWeekday = WidgetBitmaps.getInstance().getBlueWeek4x1(weekday);
		this.canvas.drawBitmap(blueWeekday, BannerLayout.ninthPoint.x, BannerLayout.ninthPoint.y, null);
		blueWeekday.recycle();
		
		// The target canvas passed in is used only here; all earlier drawing went to the
		// off-screen this.canvas.
		drawScaled(canvas);
		bitmap.recycle();
	}

}
