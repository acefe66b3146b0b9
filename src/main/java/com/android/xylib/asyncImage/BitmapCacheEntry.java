/*
 * Cache item holding one decoded bitmap as a plain drawable and as a two-layer fade from
 * transparent, identified by key plus sample size. A reference count tracks users; whenever
 * acquire or release leaves it at zero or below, the bitmap is recycled, and from then on its size
 * reports as zero.
 */
package com.android.xylib.asyncImage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.android.xylib.ex.AppEx;

public class BitmapCacheEntry implements CacheEntry {
	private String key;
	private BitmapDrawable bitmapDrawable;
	private TransitionDrawable transitionDrawable;
	private int sampleSize;
	/**
	 * Starts at 0; for example acquire, acquire, release, release gives 1, 2, 1, 0, and only that
	 * last step recycles the bitmap.
	 */
	private int refCount;
	
	private void recycleIfUnused() {
		if(refCount <= 0) {
			Bitmap bitmap = this.bitmapDrawable.getBitmap();
			if((bitmap != null) && (bitmap.isRecycled() == false)) {
				bitmap.recycle();
				System.out.println(("uri=" + key) + ", recycle");
			}
		}
	}
	
	public BitmapCacheEntry(String key, int sampleSize, Bitmap bitmap) {
		this.key = "";
		setKey(key);
		this.bitmapDrawable = new BitmapDrawable(AppEx.getAppContext().getResources(), bitmap);
		ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
		Drawable[] layers = new Drawable[2];
		layers[0] = transparent;
		layers[1] = bitmapDrawable;
		this.transitionDrawable = new TransitionDrawable(layers);
		this.sampleSize = sampleSize;
	}
	
	@Override
	public int getSize() {
		int size = 0;
		if(this.bitmapDrawable != null) {
			Bitmap bitmap = this.bitmapDrawable.getBitmap();
			if((bitmap != null) && (bitmap.isRecycled() == false)) {
				// Bytes held, e.g. a bitmap 50 rows high with 400 row bytes weighs 20000; this is
				// the weight an LRU cache charges for it.
				size = bitmap.getRowBytes() * bitmap.getHeight();
			}
		}
		return size;
	}
	
	public void setKey(String key) {
		// A null key is stored as empty, so equals and hashCode never see null, and null and empty
		// keys match.
		this.key = key == null?"":key;
	}

	@Override
	public boolean hasDrawable(Drawable drawable) {
		return (drawable != null) && ((drawable == this.bitmapDrawable) || (drawable == this.transitionDrawable));
	}

	@Override
	public void acquire() {
		++refCount;
		recycleIfUnused();
	}

	@Override
	public void release() {
		--refCount;
		recycleIfUnused();
	}

	@Override
	public int getRefCount() {
		return refCount;
	}

	@Override
	public BitmapDrawable getBitmapDrawable() {
		return bitmapDrawable;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o instanceof BitmapCacheEntry) {
			result = (key.equals(((BitmapCacheEntry)o).key)) && (this.sampleSize == ((BitmapCacheEntry)o).sampleSize);
		}
		return result;
	}
	
	@Override
	public TransitionDrawable getTransitionDrawable() {
		return this.transitionDrawable;
	}

	@Override
	public int hashCode() {
		return key.hashCode() + sampleSize;
	}

}
