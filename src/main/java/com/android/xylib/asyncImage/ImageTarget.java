/*
 * Receives a decoded bitmap and answers local cache presence and path for a source.
 */
package com.android.xylib.asyncImage;

import android.graphics.Bitmap;

public interface ImageTarget {
	void onBitmapLoaded(Bitmap bitmap);
	boolean isCached(String src);
	String resolvePath(String src);
}
