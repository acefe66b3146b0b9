/*
 * Callbacks for one image load: transform the decoded bitmap, then hear of start, progress, finish
 * and the resulting entry.
 */
package com.android.xylib.asyncImage;

import android.graphics.Bitmap;

public interface ImageListener {
	Bitmap processBitmap(String key, Bitmap bitmap);
	void onLoadStart(String key);
	void onProgress(String key, int progress);
	void onLoadFinished(String key, boolean success);
	void onLoaded(String key, CacheEntry cacheEntry);
	void onUpdate(String key, int progress);
}
