/*
 * Draws the black 4x1 style, which has no background image. The base pass supplies the canvas and
 * the digit fields. This class then reads a fresh Calendar and draws an AM or PM marker at
 * ToolbarLayout.origin. It follows with the hour and minute digits, colon, month, day digits and
 * weekday, each at a ToolbarLayout point, and scales the result onto the target canvas. The
 * off-screen canvas size still comes from BannerLayout in the base class.
 */
package com.cloud.calendar.widget.each.w4x1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.ToolbarLayout;
import com.cloud.calendar.util.bitmap.WidgetBitmaps;
import com.cloud.calendar.widget.WidgetStyle;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class Widget4x1_Cloud extends Widget4x1 {
	
	public Widget4x1_Cloud() {
		super();
	}

	@Override
	protected WidgetStyle getStyle() {
		return WidgetStyle.EStyle_4x1_Cloud;
	}
	
	@Override
	public void drawContent(Canvas canvas) {
		super.drawContent(canvas);
		
		Calendar calendar = Calendar.getInstance();
		// Calendar.AM_PM yields Calendar.AM or Calendar.PM, which selects one of the two marker
		// images below.
		int ampm = calendar.get(Calendar.AM_PM);
		Bitmap amPm = null;
		// Any value other than Calendar.AM draws the PM image.
		if(ampm == Calendar.AM){
			amPm = WidgetBitmaps.getInstance().getBlackAm4x1();
		}else{
			amPm = WidgetBitmaps.getInstance().getBlackPm4x1();
		}
		
		this.canvas.drawBitmap(amPm, ToolbarLayout.origin.x, ToolbarLayout.origin.y, null);
		// The marker is recycled at once, like every image after it, since each is drawn exactly
		// once in this pass.
		amPm.recycle();
		
		// hourTens and hourOnes come from Date.getHours, which runs 0–23, so at 15:00 the digits
		// drawn are 1 and 5, next to the PM image.
		Bitmap blackHourTens = WidgetBitmaps.getInstance().getBlackTime4x1(hourTens);
		this.canvas.drawBitmap(blackHourTens, ToolbarLayout.firstPoint.x, ToolbarLayout.firstPoint.y, null);
		blackHourTens.recycle();
		
		Bitmap blackHourOnes = WidgetBitmaps.getInstance().getBlackTime4x1(hourOnes);
		this.canvas.drawBitmap(blackHourOnes, ToolbarLayout.secondPoint.x, ToolbarLayout.secondPoint.y, null);
		blackHourOnes.recycle();
		
		Bitmap blackMinuteTens = WidgetBitmaps.getInstance().getBlackTime4x1(minuteTens);
		this.canvas.drawBitmap(blackMinuteTens, ToolbarLayout.fourthPoint.x, ToolbarLayout.fourthPoint.y, null);
		blackMinuteTens.recycle();
		
		Bitmap blackMinuteOnes = WidgetBitmaps.getInstance().getBlackTime4x1(minuteOnes);
		this.canvas.drawBitmap(blackMinuteOnes, ToolbarLayout.fifthPoint.x, ToolbarLayout.fifthPoint.y, null);
		blackMinuteOnes.recycle();
		
		Bitmap colon = WidgetBitmaps.getInstance().getBlackColon4x1();
		this.canvas.drawBitmap(colon, ToolbarLayout.thirdPoint.x, ToolbarLayout.thirdPoint.y, null);
		colon.recycle();
		
		// month is zero-based, so January passes index 0 to getBlackMonth4x1.
		Bitmap blackMonth = WidgetBitmaps.getInstance().getBlackMonth4x1(month);
		this.canvas.drawBitmap(blackMonth, ToolbarLayout.sixthPoint.x, ToolbarLayout.sixthPoint.y, null);
		blackMonth.recycle();
		
		Bitmap blackDateTens = WidgetBitmaps.getInstance().getBlackDay4x1(dateTens);
		this.canvas.drawBitmap(blackDateTens, ToolbarLayout.seventhPoint.x, ToolbarLayout.seventhPoint.y, null);
		blackDateTens.recycle();
		
		Bitmap blackDateOnes = WidgetBitmaps.getInstance().getBlackDay4x1(dateOnes);
		this.canvas.drawBitmap(blackDateOnes, ToolbarLayout.eighthPoint.x, ToolbarLayout.eighthPoint.y, null);
		blackDateOnes.recycle();
		
		Bitmap blackWeekday = WidgetBitmaps.getInstance().getBlackWeek4x1(weekday);
		this.canvas.drawBitmap(blackWeekday, ToolbarLayout.ninthPoint.x, ToolbarLayout.ninthPoint.y, null);
		blackWeekday.recycle();
		
		// The composed output is scaled onto the caller's canvas. Only then is the off-screen
		// bitmap recycled, and the next call allocates a new one.
		drawScaled(canvas);
		bitmap.recycle();
	}
	
}
