/*
 * Base listener with empty callbacks and a processBitmap that returns the bitmap unchanged, so
 * subclasses override only what they need.
 */
package com.android.xylib.asyncImage;

import android.graphics.Bitmap;

public abstract class SimpleImageListener {
	public Bitmap processBitmap(String uri, Bitmap bitmap) {
		return bitmap;
	}
	
	public void onLoadStart(String uri) {
		
	}
	
	public void onProgress(String uri, int progress) {
		
	}
	
	public void onLoadFinished(String uri, boolean success) {
		
	}
	
	public void onUpdate(String uri, int progress) {
		
	}
	
	public void onLoadError(String uri, boolean success) {
		
	}
}
