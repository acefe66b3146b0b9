/*
 * Loads the image of a digital clock element or an analog clock part by name and returns a copy
 * scaled by the screen density. Each call loads and scales again, because the single instance
 * keeps no state. Digital elements always come from the current skin's clock folder. Analog parts
 * come from bundled drawables when the default skin is in use, and from that folder otherwise.
 */
package com.cloud.calendar.util.bitmap;

import android.graphics.Bitmap;

import com.cloud.calendar.global.App;
import com.cloud.calendar.skin.main.SkinPaths;
import com.cloud.calendar.skin.main.clock.ClockElement;

public class ClockBitmapCache {
    private static ClockBitmapCache instance;

    private ClockBitmapCache() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ClockBitmapCache getInstance() {
        if (null == instance) {
            instance = new ClockBitmapCache();
        }

        return instance;
    }

    /**
     * Digit elements take the "ta" prefix plus digit, so 7 gives "ta7"; other elements ignore
     * digit.
     */
    public Bitmap getElementBitmap(ClockElement element, int digit) {
        Bitmap result;
        String name = null;
        switch (element) {
        case EHourTens:
        case EHourUnits:
        case EMinuteTens:
        case EMinuteUnits:
            name = "ta" + digit;
            break;
        case EColon:
            name = "ta_dot";
            break;
        case EPm:
            name = "ta_pm";
            break;
        case EAm:
            name = "ta_am";
            break;
        default:
            break;
        }

        // The element's image is read as a PNG from the current skin's clock folder, whatever skin
        // is in use.
        String fpath = SkinPaths.getClockPath() + name;
        Bitmap bitmap = com.android.xylib.bitmap.BitmapResources.loadPng(fpath);
        result = com.android.xylib.bitmap.BitmapUtils.scale(bitmap, App.getDensity());
        // The loaded bitmap is recycled as soon as the scaled result has been made from it.
        bitmap.recycle();

        return result;
    }

    /**
     * Maps each analog part to its image name, so EHour gives analog_ta_hour and ETop gives
     * analog_top. It then loads and scales the image like getElementBitmap, except that the
     * default skin reads a bundled drawable.
     */
    public Bitmap getPartBitmap(ClockPart element) {
        Bitmap result;
        String name = null;
        switch (element) {
        case EAm:
            name = "analog_ta_am";
            break;
        case EPm:
            name = "analog_ta_pm";
            break;
        case EHour:
            name = "analog_ta_hour";
            break;
        case EMinute:
            name = "analog_ta_minute";
            break;
        case ETop:
            name = "analog_top";
            break;
        default:
            break;
        }

        Bitmap bitmap;
        // The default skin takes bundled drawables; otherwise the PNG is read from the skin's
        // clock folder.
        if (App.isDefaultSkin()) {
            bitmap = com.android.xylib.bitmap.BitmapResources.loadDrawable(name);
        } else {// When use the external resource,use this branch
            String fpath = SkinPaths.getClockPath() + name;
            bitmap = com.android.xylib.bitmap.BitmapResources.loadPng(fpath);
        }
        result = com.android.xylib.bitmap.BitmapUtils.scale(bitmap,
                App.getDensity());
        bitmap.recycle();        

        return result;
    }
}
