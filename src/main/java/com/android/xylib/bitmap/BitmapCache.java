package com.android.xylib.bitmap;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

/**
 * Maps each key to a soft reference on its bitmap so the GC can drop bitmaps under memory
 * pressure; stale keys are pruned lazily on clear and put.
 */
public class BitmapCache {
  protected ReferenceQueue refQueue;
  protected Hashtable entries;

  public BitmapCache() {
    refQueue = new ReferenceQueue();
    entries = new Hashtable();
  }

  public void clear() {
    purgeCollected();

    entries.clear();
    System.gc();
    System.runFinalization();
  }

  // 移除已被GC清除的软引用条目
  private void purgeCollected() {
    for (;;) {
      // Only entries whose bitmap the GC has already cleared arrive here; a key put again since
      // then maps to a newer entry, which stays.
      CacheEntry entry = (CacheEntry)refQueue.poll();

      if (entry == null) break;
      if (entries.get(entry.key) != entry) continue;
      Bitmap b = get(entry.key);
      if (b != null) BitmapUtils.recycle(b);
      entries.remove(entry.key);
    }
  }

  public boolean contains(Object key) {
    return entries.containsKey(key);
  }

  public Bitmap get(Object key) {
    // One lookup, so a clear on another thread between a check and the read finds no entry.
    CacheEntry entry = (CacheEntry)entries.get(key);
    if (entry != null) {
      return (Bitmap) entry.get();
    }

    return null;
  }

  public void put(Bitmap val, Object key) {
    purgeCollected();

    // Registering with refQueue is what lets purgeCollected find this entry once its bitmap is
    // collected.
    CacheEntry entry = new CacheEntry(this, val, refQueue, key);
    entries.put(key, entry);
  }
}
