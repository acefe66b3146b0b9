/*
 * Soft reference to a cached bitmap that also carries its key, so BitmapCache can find and remove
 * the entry once the collector clears and queues it.
 */
package com.android.xylib.bitmap;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class CacheEntry extends SoftReference {
  final BitmapCache owner;
  Object key;

  public CacheEntry(BitmapCache holder, Bitmap val,
        ReferenceQueue queue, Object key) {
    super(val, queue);
    this.owner = holder;
    this.key = key;
  }
}
