package com.cloud.calendar.widget.each.w4x2;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.cloud.calendar.skin.layout.ButtonLayout;
import com.cloud.calendar.util.bitmap.WidgetBitmaps;
import com.cloud.calendar.widget.WidgetStyle;

/**
 * 4x2 style showing time, a four-digit year, month, day and weekday at ButtonLayout positions.
 */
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
		// Must come first, because it allocates this.canvas and computes every digit field used
		// below.
		super.drawContent(canvas);

		// The background fills from 0,0 and is drawn before everything so it stays underneath.
		Bitmap blackBackground = WidgetBitmaps.getInstance().getBlackBackground4x2();
		this.canvas.drawBitmap(blackBackground, 0, 0, null);
		blackBackground.recycle();
		
		
		// Hour and minute digits go at first, second, fourth and fifth points, with the colon at
		// third between them.
		Bitmap blueTime1 = WidgetBitmaps.getInstance().getBlackTime4x2(hourTens);
		this.canvas.drawBitmap(blueTime1, ButtonLayout.firstPoint.x, ButtonLayout.firstPoint.y, null);
		blueTime1.recycle();
		
		Bitmap blueTime2 = WidgetBitmaps.getInstance().getBlackTime4x2(hourOnes);
		this.canvas.drawBitmap(blueTime2, ButtonLayout.secondPoint.x, ButtonLayout.secondPoint.y, null);
		blueTime2.recycle();
		
		Bitmap blueTime3 = WidgetBitmaps.getInstance().getBlackTime4x2(minuteTens);
		this.canvas.drawBitmap(blueTime3, ButtonLayout.fourthPoint.x, ButtonLayout.fourthPoint.y, null);
		blueTime3.recycle();
		
		Bitmap blueTime4 = WidgetBitmaps.getInstance().getBlackTime4x2(minuteOnes);
		this.canvas.drawBitmap(blueTime4, ButtonLayout.fifthPoint.x, ButtonLayout.fifthPoint.y, null);
		blueTime4.recycle();
		
		Bitmap colon = WidgetBitmaps.getInstance().getBlackColon4x2();
		this.canvas.drawBitmap(colon, ButtonLayout.thirdPoint.x, ButtonLayout.thirdPoint.y, null);
		colon.recycle();
		
		// The year is drawn as four separate digits, sixth to ninth point. For 1987 that is 1, 9,
		// 8, 7.
		Bitmap blackYearTensNums1 = WidgetBitmaps.getInstance().getBlackYear4x2(yearThousands);
		this.canvas.drawBitmap(blackYearTensNums1, ButtonLayout.sixthPoint.x, ButtonLayout.sixthPoint.y, null);
		blackYearTensNums1.recycle();

		Bitmap blackYearTensNums2 = WidgetBitmaps.getInstance().getBlackYear4x2(yearHundreds);
		this.canvas.drawBitmap(blackYearTensNums2, ButtonLayout.seventhPoint.x, ButtonLayout.seventhPoint.y, null);
		blackYearTensNums2.recycle();

		Bitmap blackYearTensNums3 = WidgetBitmaps.getInstance().getBlackYear4x2(yearTens);
		this.canvas.drawBitmap(blackYearTensNums3, ButtonLayout.eighthPoint.x, ButtonLayout.eighthPoint.y, null);
		blackYearTensNums3.recycle();

		Bitmap blackYearTensNums4 = WidgetBitmaps.getInstance().getBlackYear4x2(yearOnes);
		this.canvas.drawBitmap(blackYearTensNums4, ButtonLayout.ninthPoint.x, ButtonLayout.ninthPoint.y, null);
		blackYearTensNums4.recycle();

		// A fresh dot image is fetched for each separator, because each one is recycled after its
		// own draw.
		Bitmap blackDot1 = WidgetBitmaps.getInstance().getBlackDot4x2();
		this.canvas.drawBitmap(blackDot1, ButtonLayout.tenthPoint.x, ButtonLayout.tenthPoint.y, null);
		blackDot1.recycle();

		// The month is one image chosen by the zero-based index 0 to 11, not two digits like the
		// day.
		Bitmap blackMonthTensNums1 = WidgetBitmaps.getInstance().getBlackMonth4x2(month);
		this.canvas.drawBitmap(blackMonthTensNums1, ButtonLayout.eleventhPoint.x, ButtonLayout.eleventhPoint.y, null);
		blackMonthTensNums1.recycle();

		Bitmap blackDot2 = WidgetBitmaps.getInstance().getBlackDot4x2();
		this.canvas.drawBitmap(blackDot2, ButtonLayout.twelfthPoint.x, ButtonLayout.twelfthPoint.y, null);
		blackDot2.recycle();

		// The day of month is drawn as tens then ones, with 0 as tens for days 1 to 9.
		Bitmap blackDateTensNums1 = WidgetBitmaps.getInstance().getBlackDay4x2(dateTens);
		this.canvas.drawBitmap(blackDateTensNums1, ButtonLayout.thirteenthPoint.x, ButtonLayout.thirteenthPoint.y, null);
		blackDateTensNums1.recycle();

		Bitmap blackDateTensNums2 = WidgetBitmaps.getInstance().getBlackDay4x2(dateOnes);
		this.canvas.drawBitmap(blackDateTensNums2, ButtonLayout.fourteenthPoint.x, ButtonLayout.fourteenthPoint.y, null);
		blackDateTensNums2.recycle();
		
		// The weekday index runs from 0 (Sunday) to 6.
		Bitmap blackWeek = WidgetBitmaps.getInstance().getBlackWeek4x2(weekday);
		this.canvas.drawBitmap(blackWeek, ButtonLayout.fifteenthPoint.x, ButtonLayout.fifteenthPoint.y, null);
		blackWeek.recycle();

		// Scales the full composition onto the widget canvas after all pieces are drawn.
		drawScaled(canvas);

		// Recycling must follow drawScaled, which still reads this bitmap.
		bitmap.recycle();
	}
	
}
