/*
 * Serves as the base for the 4x2 widget styles. drawContent allocates an ARGB_8888 bitmap sized by
 * ButtonLayout.canvasSize and gets its canvas from createCanvas. It then splits one Date reading
 * into hour, minute and day digits, a month index, a weekday index and four year digits.
 * Subclasses read these fields and draw on this.canvas after calling super.drawContent, then call
 * drawScaled with the caller's canvas.
 */
package com.cloud.calendar.widget.each.w4x2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.android.xylib.sizes.BitmapScaler;
import com.cloud.calendar.skin.layout.ButtonLayout;
import com.cloud.calendar.widget.WidgetProvider;

import java.util.Date;

@SuppressWarnings("deprecation")
public abstract class Widget4x2 extends WidgetProvider{

		private static final String TAG = Widget4x2.class.getSimpleName();

		protected final int tens = 10;
		protected final int thousands = 1000;
		protected final int hundreds = 100;

		protected Bitmap bitmap = null;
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
		protected int dateTens = 0;
		protected int dateOnes = 0;
		protected int weekday = 0;

		public Widget4x2() {
			super();
			matrix = new Matrix();
		}

		@Override
		public void setSize(float width, float height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public void drawContent(Canvas canvas) {

			// A new bitmap is made on every draw. The 4x2 subclasses recycle it after
			// drawScaled.
			bitmap = Bitmap.createBitmap(ButtonLayout.canvasSize.x, ButtonLayout.canvasSize.y, Bitmap.Config.ARGB_8888);
			this.canvas = createCanvas(bitmap);

			// A single Date supplies every field, so all digits describe the same instant.
			Date date = new Date();
			int hour = date.getHours();
			// Hour 23 splits into 2 and 3, and values under 10 get a leading 0.
			if(hour>9){
				hourTens = hour / tens;
				hourOnes = hour % tens;
			}else{
				hourTens = 0;
				hourOnes = hour;
			}

			int minute = date.getMinutes();
			if(minute>9){
				minuteTens = minute / tens;
				minuteOnes = minute % tens;
			}else{
				minuteTens = 0;
				minuteOnes = minute;
			}

			int day = date.getDate();
			if(day>9){
				dateTens = day / tens;
				dateOnes = day % tens;
			}else{
				dateTens = 0;
				dateOnes = day;
			}

			month = date.getMonth();
			weekday = date.getDay();

			// getYear counts from 1900, so adding 1900 restores the full year. A value of 2583
			// traces as 2583/1000=2, 2583/100%10=5, 83/10=8 and 83%10=3.
			int yearStamp = date.getYear() + 1900;
			yearThousands	= 	yearStamp / thousands;
			yearHundreds 	= 	yearStamp / hundreds % tens;
			int yearSpare 	= 	yearStamp % hundreds;
			yearTens 		= 	yearSpare / tens;
			yearOnes 		= 	yearSpare % tens;

		}

		// Draws the composed bitmap scaled to the widget size onto the target canvas.
		protected void drawScaled(Canvas canvas){
			BitmapScaler.drawBitmapFit(canvas, width, height, bitmap, matrix);
		}

}
