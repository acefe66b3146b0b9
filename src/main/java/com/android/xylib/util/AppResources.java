/*
 * Static facade over ResourceUtils that supplies the application context, so callers pass only
 * ids, names or paths. The context is read from AppEx once, in the static initializer, when the
 * class is first used, so it must be available by then. Each method delegates directly;
 * getImageBounds needs no context at all.
 */
package com.android.xylib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.xylib.ex.AppEx;

public class AppResources {
    private static Context context = null;
    
    static{
        context = AppEx.getAppContext();
    }
    
    public static int getResourceId(String resName,String resType){
        return ResourceUtils.getResourceId(context, resName, resType);
    }
    
    public static BitmapFactory.Options getImageBounds(String filePath){
        return ResourceUtils.getImageBounds(filePath);
    }
    
    public static String getStringResource(int resId){
        return ResourceUtils.getStringResource(context, resId);
    }
    
    public static Bitmap getResourceBitmap(int resId){
        return ResourceUtils.decodeResourceBitmap(context, resId);
    }
    
    public static BitmapFactory.Options getResourceBounds(int resId){
        return ResourceUtils.getResourceBounds(context, resId);
    }
    
    public static float getDimension(int resId) {
        return ResourceUtils.getDimension(context,resId);
    }
}
