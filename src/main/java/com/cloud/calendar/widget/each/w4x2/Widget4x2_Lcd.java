/*
 * Draws the black 4x2 style showing time, full year, month, day and weekday. After the base pass,
 * the black background goes down at the origin. Then come the hour and minute digits with a colon,
 * four year digits, a dot, the month, a second dot, two day digits and the weekday. Each sits at
 * its own ButtonLayout point, from firstPoint through fifteenthPoint. The finished off-screen
 * bitmap is then scaled onto the caller's canvas.
 */
package com.cloud.calendar.widget.each.w4x2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.ButtonLayout;
import com.cloud.calendar.util.bitmap.WidgetBitmaps;
import com.cloud.calendar.widget.WidgetStyle;

@SuppressWarnings("deprecation")
public class Widget4x2_Lcd extends Widget4x2 {
	
	public Widget4x2_Lcd() {
		super();
		
	}
	
	@Override
	protected WidgetStyle getStyle() {
		return WidgetStyle.EStyle_4x2_Lcd;
	}

	@Override
	public void drawContent(Canvas canvas) {
		super.drawContent(canvas);

		Bitmap blackBackground = WidgetBitmaps.getInstance().getBlackBackground4x2();
		// The background goes first; everything after it is painted on top.
		this.canvas.drawBitmap(blackBackground, 0, 0, null);
		// Every image in this method is recycled right after its single draw and is not touched
		// again.
		blackBackground.recycle();
		
		
		Bitmap blackHourTens = WidgetBitmaps.getInstance().getBlackTime4x2(hourTens);
		this.canvas.drawBitmap(blackHourTens, ButtonLayout.firstPoint.x, ButtonLayout.firstPoint.y, null);
		blackHourTens.recycle();
		
		Bitmap blackHourOnes = WidgetBitmaps.getInstance().getBlackTime4x2(hourOnes);
		this.canvas.drawBitmap(blackHourOnes, ButtonLayout.secondPoint.x, ButtonLayout.secondPoint.y, null);
		blackHourOnes.recycle();
		
		Bitmap blackMinuteTens = WidgetBitmaps.getInstance().getBlackTime4x2(minuteTens);
		this.canvas.drawBitmap(blackMinuteTens, ButtonLayout.fourthPoint.x, ButtonLayout.fourthPoint.y, null);
		blackMinuteTens.recycle();
		
		Bitmap blackMinuteOnes = WidgetBitmaps.getInstance().getBlackTime4x2(minuteOnes);
		this.canvas.drawBitmap(blackMinuteOnes, ButtonLayout.fifthPoint.x, ButtonLayout.fifthPoint.y, null);
		blackMinuteOnes.recycle();
		
		Bitmap colon = WidgetBitmaps.getInstance().getBlackColon4x2();
		this.canvas.drawBitmap(colon, ButtonLayout.thirdPoint.x, ButtonLayout.thirdPoint.y, null);
		colon.recycle();
		
		// Year digits run left to right from sixthPoint to ninthPoint; for a year value of 2583
		// the getter receives 2, 5, 8 and 3 in that order.
		Bitmap blackYearThousands = WidgetBitmaps.getInstance().getBlackYear4x2(yearThousands);
		this.canvas.drawBitmap(blackYearThousands, ButtonLayout.sixthPoint.x, ButtonLayout.sixthPoint.y, null);
		blackYearThousands.recycle();

		Bitmap blackYearHundreds = WidgetBitmaps.getInstance().getBlackYear4x2(yearHundreds);
		this.canvas.drawBitmap(blackYearHundreds, ButtonLayout.seventhPoint.x, ButtonLayout.seventhPoint.y, null);
		blackYearHundreds.recycle();

		Bitmap blackYearTens = WidgetBitmaps.getInstance().getBlackYear4x2(yearTens);
		this.canvas.drawBitmap(blackYearTens, ButtonLayout.eighthPoint.x, ButtonLayout.eighthPoint.y, null);
		blackYearTens.recycle();

		Bitmap blackYearOnes = WidgetBitmaps.getInstance().getBlackYear4x2(yearOnes);
		this.canvas.drawBitmap(blackYearOnes, ButtonLayout.ninthPoint.x, ButtonLayout.ninthPoint.y, null);
		blackYearOnes.recycle();

		// The dot image is fetched once per separator because the first copy is recycled straight
		// after drawing and cannot be drawn again.
		Bitmap blackDot1 = WidgetBitmaps.getInstance().getBlackDot4x2();
		this.canvas.drawBitmap(blackDot1, ButtonLayout.tenthPoint.x, ButtonLayout.tenthPoint.y, null);
		blackDot1.recycle();

		// month is zero-based, so the index passed runs 0–11, not 1–12.
		Bitmap blackMonth = WidgetBitmaps.getInstance().getBlackMonth4x2(month);
		this.canvas.drawBitmap(blackMonth, ButtonLayout.eleventhPoint.x, ButtonLayout.eleventhPoint.y, null);
		blackMonth.recycle();

		Bitmap blackDot2 = WidgetBitmaps.getInstance().getBlackDot4x2();
		this.canvas.drawBitmap(blackDot2, ButtonLayout.twelfthPoint.x, ButtonLayout.twelfthPoint.y, null);
		blackDot2.recycle();

		// Day digits fill thirteenthPoint and fourteenthPoint; day 9 draws 0 and then 9.
		Bitmap blackDateTens = WidgetBitmaps.getInstance().getBlackDay4x2(dateTens);
		this.canvas.drawBitmap(blackDateTens, ButtonLayout.thirteenthPoint.x, ButtonLayout.thirteenthPoint.y, null);
		blackDateTens.recycle();

		Bitmap blackDateOnes = WidgetBitmaps.getInstance().getBlackDay4x2(dateOnes);
		this.canvas.drawBitmap(blackDateOnes, ButtonLayout.fourteenthPoint.x, ButtonLayout.fourteenthPoint.y, null);
		blackDateOnes.recycle();
		
		// weekday runs 0–6 and starts at Sunday, following Date.getDay.
		Bitmap blackWeek = WidgetBitmaps.getInstance().getBlackWeek4x2(weekday);
		this.canvas.drawBitmap(blackWeek, ButtonLayout.fifteenthPoint.x, ButtonLayout.fifteenthPoint.y, null);
		blackWeek.recycle();

		// The caller's canvas is touched only here; all earlier drawing targeted this.canvas.
		drawScaled(canvas);

		// Recycling must follow drawScaled, which still reads this bitmap.
		bitmap.recycle();
	}
	
}
