/*
 * Lazily created singleton that keeps month background bitmaps keyed by month number in a library
 * BitmapCache, loading and scaling each one on first request. loadScaledBackground is not cached:
 * it reads only the image bounds to compute a height-fitting scale, then decodes and scales the
 * image. clear drops the cached entries, and BitmapPool.clear calls it.
 */
package com.cloud.calendar.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.xylib.gesture.DebugLog;
import com.android.xylib.util.AppResources;
import com.cloud.calendar.global.App;
import com.cloud.calendar.skin.main.SkinPaths;

/**
 * Caches the scaled month background bitmaps.
 */
public class MonthBitmapCache {
    private static final String TAG = MonthBitmapCache.class.getSimpleName();

    private static MonthBitmapCache instance = null;

    private com.android.xylib.bitmap.BitmapCache cache;
    private final String bgKey = "bg";

    public static synchronized MonthBitmapCache getInstance() {
        if (null == instance) {
            instance = new MonthBitmapCache();
        }

        return instance;
    }
    

    private MonthBitmapCache() {
        cache = new com.android.xylib.bitmap.BitmapCache();
    }

    // Loads the month background, scales it by App.getScale() and caches it by month.
    public Bitmap getMonthBitmap(int month) {
        // A hit returns the cached instance itself, so recycling it would hand a recycled bitmap
        // to later callers.
        Bitmap result = cache.get(month);
        if (null == result) {
            // For month 3 this loads the JPG named bg3 under SkinPaths.getMonthBgPath().
            String fname = SkinPaths.getMonthBgPath() + bgKey + month;
            Bitmap bitmap = com.android.xylib.bitmap.BitmapResources.loadJpg(fname);
            float scale = App.getScale();
            DebugLog.debug(TAG, "scale = " + scale);
            DebugLog.debug(TAG, "scale gl = " + App.getDensity());
            result = com.android.xylib.bitmap.BitmapUtils.scale(bitmap, scale);
            bitmap.recycle();
            cache.put(result, month);
        }
        return result;
    }

    // Loads the month background scaled to the screen height.
    public Bitmap loadScaledBackground() {

        BitmapFactory.Options bounds;
        // resID stays 0 for external skins and is read only in the default-skin branches.
        int resID = 0;

        if (App.isDefaultSkin()) {
            resID = com.android.xylib.bitmap.BitmapResources.getDrawableId("bg");
            bounds = AppResources.getResourceBounds(resID);
        } else {// When use the external resource,use this branch
            bounds = AppResources.getImageBounds(SkinPaths.getMonthPath() + "bg"
                    + ".jpg");
        }

        // The scale fits the image height to the screen, for example 1920 / 1280 = 1.5; the width
        // scales by the same factor.
        float scale = ((float) App.getScreenSize().height)
                / ((float) bounds.outHeight);
        Bitmap bitmap;
        // An exact 1.0 skips the scaled copy and returns the decoded bitmap unchanged.
        if (scale == 1.0f) {
            if (App.isDefaultSkin()) {
                bitmap = AppResources.getResourceBitmap(resID);
            } else {
                bitmap = com.android.xylib.bitmap.BitmapResources.loadJpg(SkinPaths.getMonthPath()
                        + "bg");
            }
        } else {
            if (App.isDefaultSkin()) {
                bitmap = AppResources.getResourceBitmap(resID);
            } else {
                bitmap = com.android.xylib.bitmap.BitmapResources.loadJpg(SkinPaths.getMonthPath()
                        + "bg");
            }
            Bitmap old = bitmap;
            bitmap = com.android.xylib.bitmap.BitmapUtils.scale(old, scale);
            old.recycle();
        }

        return bitmap;
    }

    public void clear() {
        cache.clear();
    }

}
