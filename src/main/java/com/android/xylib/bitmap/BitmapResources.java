/*
 * Loads bitmaps either as drawable resources looked up by name through AppResources, or as files
 * decoded by ResourceUtils.
 */
package com.android.xylib.bitmap;

import android.graphics.Bitmap;

import com.android.xylib.util.AppResources;
import com.android.xylib.util.ResourceUtils;

public class BitmapResources {
  public static Bitmap loadDrawable(String key) {
    int id = getDrawableId(key);
    return  AppResources.getResourceBitmap(id);
  }
  
  public static int getDrawableId(String key) {
    return AppResources.getResourceId(key, "drawable");
  }
  
  /**
   * The extension is appended to the key, so "bg" becomes "bg.jpg"; loadPng does the same with
   * ".png".
   */
  public static Bitmap loadJpg(String key) {
    return ResourceUtils.decodeBitmapFile(key + ".jpg");
  }
  
  public static Bitmap loadPng(String key) {
    return ResourceUtils.decodeBitmapFile(key + ".png");
  }
}
