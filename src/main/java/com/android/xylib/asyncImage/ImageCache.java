/*
 * Two-level image cache that pairs an LruCache in memory, keyed by the key followed by the size,
 * with an AsyncImageLoader for files on disk. loadBitmap works synchronously: in fast mode it
 * checks memory first, then it decodes from the disk cache file for http keys, from a thumbnail
 * for thumbnail URIs, or from the key string otherwise. In fast mode the new entry is then stored
 * in memory. startLoad creates and starts an ImageRequest for loads that run asynchronously.
 * Lookups return nothing when disabled is set.
 */
package com.android.xylib.asyncImage;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.io.File;

class ImageCache {

    public final String TAG = ImageCache.class.getSimpleName();
    LoadTaskFactory taskFactory = new LoadTaskFactory();
    private LruCache memoryCache;
    AsyncImageLoader diskCache;
    private boolean disabled;

    /**
     * Uses the same defaults as AsyncImageView: 5242880 and "android/asyncimage" under external
     * storage.
     */
    private ImageCache() {
        this(5242880, new File(Environment.getExternalStorageDirectory(), "android"
                + File.separator + "asyncimage"));
    }

    private ImageCache(int cacheSize, File cacheDir) {
        diskCache = new AsyncImageLoader(cacheDir);
        memoryCache = new BitmapMemoryCache(this, cacheSize);
    }

    public static ImageCache create(int cacheSize, File cacheDir) {
        return new ImageCache(cacheSize, cacheDir);
    }

    void putMemory(String key, int size, CacheEntry entry) {
        // The memory cache holds its own reference to the entry. The key is the key with the size
        // appended, so key "abc" with size -1 gives "abc-1".
        entry.acquire();
        memoryCache.put(key + size, entry);
    }

    public ImageRequest startLoad(String url, int size, boolean fastMode, ImageListener listener) {
        if (disabled) {
            return null;
        }

        ImageRequest request = new ImageRequest(this, url, size, fastMode, listener);
        // The request is started before it is returned, so the caller gets a handle it can cancel.
        request.startLoad(false);
        return request;
    }

    public CacheEntry loadBitmap(String key, int size, boolean fastMode) {
        if (disabled || TextUtils.isEmpty(key)) {
            return null;
        }

        if (fastMode) {
            CacheEntry entry = getMemory(key, size);
            if (entry != null) {
                return entry;
            }
        }

        Bitmap bitmap;
        if (BitmapLoader.isHttpUrl(key)) {
            bitmap = BitmapLoader.loadBitmapFromFile(diskCache.getCacheFile(key));
        } else if (BitmapLoader.isThumbnailUri(key)) {
            bitmap = BitmapLoader.loadThumbnail(key, size);
        } else {
            bitmap = BitmapLoader.loadBitmapFromString(key);
        }

        if (bitmap != null) {
            CacheEntry entry = new BitmapCacheEntry(key, size, bitmap);
            // Outside fast mode the new entry is returned without being stored in memory.
            if (fastMode) {
                putMemory(key, size, entry);
            }
            return entry;
        }

        return null;
    }

    public void setDiskDir(File file) {
        diskCache.setCacheDir(file);
    }

    public void removeMemory(String key, int size) {
        if (disabled || TextUtils.isEmpty(key)) {
            return;
        }

        key = key + size;
        CacheEntry entry = (CacheEntry) memoryCache.get(key);
        // Removes the entry only when its reference count is 1, meaning the memory cache's own
        // reference from putMemory is the last one. Entries still shown by other views stay
        // cached.
        if (entry != null && entry.getRefCount() == 1) {
            memoryCache.remove(key);
        }
    }

    public CacheEntry getMemory(String key, int size) {
        if (disabled || TextUtils.isEmpty(key)) {
            return null;
        }

        // Builds the key the same way as putMemory, for example "abc" with size -1 gives "abc-1".
        key += size;
        return (CacheEntry) memoryCache.get(key);
    }
}
