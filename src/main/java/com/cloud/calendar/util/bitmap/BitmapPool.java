/*
 * Singleton that loads drawable and skin bitmaps and returns scaled copies for the current screen,
 * recycling each unscaled source. Most images scale by App.getDensity; the help pages and the
 * splash image scale by screen width over 800. getRotatedNumberBitmap builds a four-digit number
 * from per-digit images. clear empties the general, month and skin caches and then requests
 * garbage collection.
 */
package com.cloud.calendar.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.xylib.bitmap.BitmapResources;
import com.android.xylib.bitmap.BitmapUtils;
import com.android.xylib.util.AppResources;
import com.cloud.calendar.R;
import com.cloud.calendar.global.App;
import com.cloud.calendar.skin.main.SkinPaths;

public class BitmapPool {
    /**
     * Created lazily on the first getInstance call; the synchronized getter keeps two threads from
     * creating separate instances.
     */
    private static BitmapPool instance = null;

    public static synchronized BitmapPool getInstance() {
        if (null == instance) {
            instance = new BitmapPool();
        }

        return instance;
    }

    private BitmapPool() {
    }

    /**
     * The source bitmap is recycled once the scaled copy exists, so the caller owns only the
     * returned bitmap.
     */
    public Bitmap loadScaledResource(int id) {
        Bitmap bitmap = AppResources.getResourceBitmap(id);
        Bitmap result = com.android.xylib.bitmap.BitmapUtils.scale(bitmap,App.getDensity());
        bitmap.recycle();

        return result;
    }

    /**
     * Splits the number into four digits, for example 2024 gives 2, 0, 2, 4 and images named
     * baseName+"2", baseName+"0" and so on. A number of 10000 or more yields a two-digit thousands
     * index, for example 12345 gives 12.
     */
    public Bitmap getRotatedNumberBitmap(int number, String baseName,
            int rotation) {
        int thousand = number / 1000;
        int hundred = number / 100 % 10;
        int remainder = number % 100;
        int tens = remainder / 10;
        int units = remainder % 10;
        Bitmap thousandBitmap, hundredBitmap, tensBitmap, unitsBitmap;
        // The default skin resolves each digit name to a drawable id; other skins load a PNG by
        // the same name.
        if (App.isDefaultSkin()) {

            int thousandId = com.android.xylib.bitmap.BitmapResources.getDrawableId(baseName
                    + thousand);
            thousandBitmap = AppResources.getResourceBitmap(thousandId);
            int hundredId = com.android.xylib.bitmap.BitmapResources.getDrawableId(baseName
                    + hundred);
            hundredBitmap = AppResources.getResourceBitmap(hundredId);
            int tensId = com.android.xylib.bitmap.BitmapResources.getDrawableId(baseName
                    + tens);
            tensBitmap = AppResources.getResourceBitmap(tensId);
            int unitsId = com.android.xylib.bitmap.BitmapResources.getDrawableId(baseName
                    + units);
            unitsBitmap = AppResources.getResourceBitmap(unitsId);
        } else {
            String thousandName = baseName + thousand;
            thousandBitmap = com.android.xylib.bitmap.BitmapResources.loadPng(thousandName);
            String hundredName = baseName + hundred;
            hundredBitmap = com.android.xylib.bitmap.BitmapResources.loadPng(hundredName);
            String tensName = baseName + tens;
            tensBitmap = com.android.xylib.bitmap.BitmapResources.loadPng(tensName);
            String unitsName = baseName + units;
            unitsBitmap = com.android.xylib.bitmap.BitmapResources.loadPng(unitsName);
        }

        // The width is the sum of the four digit widths, and the height is taken from the tens
        // image alone.
        int bmpWidth = thousandBitmap.getWidth() + hundredBitmap.getWidth()
                + tensBitmap.getWidth() + unitsBitmap.getWidth();
        Bitmap.Config config = com.android.xylib.bitmap.BitmapUtils.defaultConfig(tensBitmap);
        Bitmap result = Bitmap.createBitmap(bmpWidth, tensBitmap.getHeight(),
                config);
        Canvas canvas = com.android.xylib.bitmap.BitmapUtils.createCanvas(result);
        // Digits are drawn left to right, each at the summed width of the digits before it.
        canvas.drawBitmap(thousandBitmap, 0, 0, null);
        canvas.drawBitmap(hundredBitmap, thousandBitmap.getWidth(), 0, null);
        canvas.drawBitmap(tensBitmap, thousandBitmap.getWidth()
                + hundredBitmap.getWidth(), 0, null);
        canvas.drawBitmap(unitsBitmap, thousandBitmap.getWidth()
                + hundredBitmap.getWidth() + tensBitmap.getWidth(), 0, null);

        float scale = App.getDensity();
        Bitmap rotated;
        
        // A rotation of 0 only scales by density; any other value rotates and scales in one step.
        if (0 != rotation) {
            rotated = com.android.xylib.bitmap.BitmapUtils.rotate(result, scale, rotation);
        } else {
            rotated = com.android.xylib.bitmap.BitmapUtils.scale(result, scale);
        }

        // All four digit images and the composed bitmap are recycled, so only the rotated or
        // scaled copy survives.
        com.android.xylib.bitmap.BitmapUtils.recycle(thousandBitmap);
        com.android.xylib.bitmap.BitmapUtils.recycle(hundredBitmap);
        com.android.xylib.bitmap.BitmapUtils.recycle(tensBitmap);
        com.android.xylib.bitmap.BitmapUtils.recycle(unitsBitmap);
        com.android.xylib.bitmap.BitmapUtils.recycle(result);

        return rotated;
    }

    public void recycle(Bitmap bitmap) {
        com.android.xylib.bitmap.BitmapUtils.recycle(bitmap);
    }

    /**
     * Scales the bundled helpN image to screen width over 800, for example 1080 px wide gives
     * 1.35.
     */
    public Bitmap loadHelpBitmap(int index) {
        Bitmap old = BitmapResources.loadDrawable("help" + index);
        Bitmap result = BitmapUtils.scale(old, App.getScreenSize().width
                / 800.0F);
        old.recycle();
        return result;
    }
    
    public void forceGc() {
        //System.gc()+runFinalization only provide best effort to gc, there is no guarantee that all unused objects in memory will be destroyed by this method
        System.gc();
        System.runFinalization();
    }
    
    /**
     * The caches are emptied before forceGc so their bitmaps are no longer referenced when
     * collection is requested.
     */
    public void clear() {        
        com.cloud.calendar.util.bitmap.BitmapCache.getInstance().clear();
        MonthBitmapCache.getInstance().clear();
        SkinBitmapManager.getInstance().clearCache();
        forceGc();
    }

    private final String dayFgName = "day_fg";

    /**
     * The default skin uses the bundled day_fg drawable; other skins load a PNG named day_fg from
     * SkinPaths.getDayPath().
     */
    public Bitmap getDayFgBitmap() {
        Bitmap bitmap;
        if (App.isDefaultSkin()) {
             bitmap = AppResources.getResourceBitmap(R.drawable.day_fg);
        } else {
            bitmap = BitmapResources.loadPng(SkinPaths.getDayPath()
                    + dayFgName);
        }    
        // Day foreground scales by density.
        Bitmap result = BitmapUtils.scale(bitmap,
                App.getDensity());
        bitmap.recycle();

        return result;
    }

    /**
     * Uses the same width-over-800 ratio as the help pages, so at 800 px wide the image keeps its
     * size.
     */
    public Bitmap getSplashBitmap() {
        Bitmap bitmap = AppResources.getResourceBitmap(R.drawable.splash);
        Bitmap result = BitmapUtils.scale(bitmap, App.getScreenSize().width
                / 800.0F);
        bitmap.recycle();

        return result;
    }

    public Bitmap getStartPressBitmap() {
        return loadScaledResource(R.drawable.help_btn_start_press);
    }

    public Bitmap getStartBitmap() {
        return loadScaledResource(R.drawable.help_btn_start);
    }

    public Bitmap getIndicatorNormalBitmap() {
        return loadScaledResource(R.drawable.help_indicator_normal);
    }

    public Bitmap getIndicatorHighlightBitmap() {
        return loadScaledResource(R.drawable.help_indicator_highlight);
    }
}
