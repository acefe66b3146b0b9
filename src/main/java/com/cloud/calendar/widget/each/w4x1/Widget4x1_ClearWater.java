package com.cloud.calendar.widget.each.w4x1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.BannerLayout;
import com.cloud.calendar.util.bitmap.WidgetBitmaps;
import com.cloud.calendar.widget.WidgetStyle;

/**
 * 4x1 style that draws onto BannerLayout positions.
 */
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
		// Must run first, because it creates this.canvas and fills the digit fields used below.
		super.drawContent(canvas);
		
		// The background is drawn at 0,0 before everything else, so it sits under the digits
		// rather than covering them.
		Bitmap blueBackground = WidgetBitmaps.getInstance().getBlueBackground4x1();
		this.canvas.drawBitmap(blueBackground, 0, 0, null);
		// Each image is recycled right after its single draw. This relies on every getter call
		// returning a bitmap not used elsewhere.
		blueBackground.recycle();
		
		Bitmap blueTime1 = WidgetBitmaps.getInstance().getBlueTime4x1(hourTens);
		this.canvas.drawBitmap(blueTime1, BannerLayout.firstPoint.x, BannerLayout.firstPoint.y, null);
		blueTime1.recycle();
		
		Bitmap blueTime2 = WidgetBitmaps.getInstance().getBlueTime4x1(hourOnes);
		this.canvas.drawBitmap(blueTime2, BannerLayout.secondPoint.x, BannerLayout.secondPoint.y, null);
		blueTime2.recycle();
		
		Bitmap blueTime3 = WidgetBitmaps.getInstance().getBlueTime4x1(minuteTens);
		this.canvas.drawBitmap(blueTime3, BannerLayout.fourthPoint.x, BannerLayout.fourthPoint.y, null);
		blueTime3.recycle();
		
		Bitmap blueTime4 = WidgetBitmaps.getInstance().getBlueTime4x1(minuteOnes);
		this.canvas.drawBitmap(blueTime4, BannerLayout.fifthPoint.x, BannerLayout.fifthPoint.y, null);
		blueTime4.recycle();
		
		// The colon goes at thirdPoint, between the hour digits (first and second) and the minute
		// digits (fourth and fifth).
		Bitmap colon = WidgetBitmaps.getInstance().getBlueColon4x1();
		this.canvas.drawBitmap(colon, BannerLayout.thirdPoint.x, BannerLayout.thirdPoint.y, null);
		colon.recycle();
		
		Bitmap blueDate1 = WidgetBitmaps.getInstance().getBlueMonth4x1(month);
		this.canvas.drawBitmap(blueDate1, BannerLayout.sixthPoint.x, BannerLayout.sixthPoint.y, null);
		blueDate1.recycle();
		
		Bitmap blueDate2 = WidgetBitmaps.getInstance().getBlueDay4x1(dateTens);
		this.canvas.drawBitmap(blueDate2, BannerLayout.seventhPoint.x, BannerLayout.seventhPoint.y, null);
		blueDate2.recycle();
		
		Bitmap blueDate3 = WidgetBitmaps.getInstance().getBlueDay4x1(dateOnes);
		this.canvas.drawBitmap(blueDate3, BannerLayout.eighthPoint.x, BannerLayout.eighthPoint.y, null);
		blueDate3.recycle();
		
		Bitmap blueDate4 = WidgetBitmaps.getInstance().getBlueWeek4x1(weekday);
		this.canvas.drawBitmap(blueDate4, BannerLayout.ninthPoint.x, BannerLayout.ninthPoint.y, null);
		blueDate4.recycle();
		
		// Scaling to the widget size comes last, so it copies the fully composed bitmap.
		drawScaled(canvas);
		bitmap.recycle();
	}

}
