/*
 * Contract for a cached image: byte size, drawable identity check, acquire/release reference
 * counting and its plain and fading drawables.
 */
package com.android.xylib.asyncImage;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public interface CacheEntry {
	int getSize();
	boolean hasDrawable(Drawable drawable);
	void acquire();
	void release();
	int getRefCount();
	BitmapDrawable getBitmapDrawable();
	TransitionDrawable getTransitionDrawable();
}
