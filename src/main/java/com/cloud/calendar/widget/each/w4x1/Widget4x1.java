/*
 * Serves as the base for the 4x1 widget styles. drawContent allocates an off-screen ARGB_8888
 * bitmap sized by BannerLayout.canvasSize and wraps it in the canvas field. It then splits one
 * Date reading into tens and ones digits for hour, minute and day of month, and stores the month
 * and weekday. Subclasses call super.drawContent first, paint images onto this.canvas from those
 * fields, then call drawScaled and recycle bitmap, so the fields hold values for the current pass
 * only.
 */
package com.cloud.calendar.widget.each.w4x1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.android.xylib.sizes.BitmapScaler;
import com.android.xylib.util.CanvasUtils;
import com.cloud.calendar.skin.layout.BannerLayout;
import com.cloud.calendar.widget.WidgetProvider;

import java.util.Date;

@SuppressWarnings("deprecation")
public abstract class Widget4x1 extends WidgetProvider{
	
	protected final int tens = 10;
	protected final int thousands = 1000;
	protected final int hundreds = 100;
	
	protected Bitmap bitmap = null;
	protected Canvas canvas = null;
	
	protected int hourTens = 0;
	protected int hourOnes = 0;
	protected int minuteTens = 0;
	protected int minuteOnes = 0;
	protected int spareM = 0;
	protected int spareN = 0;
	protected int spareO = 0;
	protected int spareP = 0;
	protected int month = 0;
	protected int dateTens = 0;
	protected int dateOnes = 0;
	protected int weekday = 0;
	
	public Widget4x1() {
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
		
		bitmap = Bitmap.createBitmap(BannerLayout.canvasSize.x, BannerLayout.canvasSize.y, Bitmap.Config.ARGB_8888);
		this.canvas = new Canvas(bitmap);
		CanvasUtils.applyDrawFilter(this.canvas);
		
		Date date = new Date();
		
		int hour = date.getHours();
		// Both branches give the same digits for 0–9: hour 17 gives 1 and 7, and hour 5 gives 0
		// and 5.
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
		
		// Both Date getters are zero-based: month 0 is January and weekday 0 is Sunday, so the
		// image getters receive indices 0–11 and 0–6.
		month = date.getMonth();
		weekday = date.getDay();
	}
	
	// Draws the composed bitmap scaled to the widget size onto the target canvas.
	protected void drawScaled(Canvas canvas){
		BitmapScaler.drawBitmapFit(canvas, width, height, bitmap, matrix);
	}

}
