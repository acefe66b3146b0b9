/*
 * LRU memory cache of entries weighed by their bitmap byte size; each entry leaving the cache, by
 * eviction, removal or replacement, is released once.
 */
package com.android.xylib.asyncImage;

import android.support.v4.util.LruCache;

class BitmapMemoryCache extends LruCache {
	final ImageCache owner;
	
	BitmapMemoryCache(ImageCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}
	
	protected int weigh(String k, CacheEntry v) {
		return v.getSize();
	}
	
	/**
	 * Releasing here lets the entry recycle its bitmap when its count drops to zero.
	 */
	protected void onItemEvicted(boolean evicted,String key, CacheEntry oldEntry, CacheEntry newEntry) {
		if(oldEntry != null) {
			oldEntry.release();
		}
	}
	
	@Override
	protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
		this.onItemEvicted(evicted, (String)key, (CacheEntry)oldValue,(CacheEntry)newValue);
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return this.weigh((String)key, (CacheEntry)value);
	}

}
