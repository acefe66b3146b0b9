/*
 * Draws a bitmap scaled to fit inside a screen area, keeping its aspect ratio and centering it.
 */
package com.android.xylib.sizes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class BitmapScaler {

	
	public static void drawBitmapFit(Canvas c, float screenWidth, 
			float screenHeight, Bitmap b, Matrix m) {
		
		float scaleX = screenWidth / b.getWidth();
		float scaleY = screenHeight / b.getHeight();
		
		
		// use smaller scale to fit image in screen
		float scale = scaleX < scaleY ? scaleX : scaleY;
		
		// For example, an 800x480 area and a 400x400 bitmap give scale 1.2, an x offset of 160 and
		// a y offset of 0.
		float joinX = (screenWidth - b.getWidth() * scale)/2f; 
		float joinY = (screenHeight - b.getHeight() * scale)/2f; 		
		
		
		m.reset();
		m.preScale(scale, scale);
		m.postTranslate(joinX, joinY);
		
		c.drawBitmap(b, m, null);
	}
}
