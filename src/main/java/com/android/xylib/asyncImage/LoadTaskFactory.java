/*
 * Creates and at once starts decode tasks, and decodes a source path in full or under a pixel
 * budget.
 */
package com.android.xylib.asyncImage;

import android.graphics.Bitmap;

public class LoadTaskFactory {
	final Bitmap decodeSource(String src, int sampleSize) {
		Bitmap result = null;
		// Any value above -1 becomes the pixel budget; -1 decodes at full size.
		if(sampleSize > -1) {
			result = BitmapLoader.loadBitmapSampledFromString(src,sampleSize);
		} else {
			result = BitmapLoader.loadBitmapFromString(src);
		}
		return result;
	}
	
	public LoadImageTask newLoadTask(String src, int sampleSize, ImageTarget target) {
		LoadImageTask task = new LoadImageTask(this,target);
		task.startWith(src, sampleSize);
		return task;
	}
}
