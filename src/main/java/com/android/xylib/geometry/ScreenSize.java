/*
 * Holds the display width and height in pixels, read from the context's display metrics at
 * construction and again on each readMetrics call.
 */
package com.android.xylib.geometry;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenSize {
  public int width = 0, height = 0;

  public ScreenSize(Context context) {
    readMetrics(context);
  }

  public void readMetrics(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    width = dm.widthPixels;
    height = dm.heightPixels;
  }
};
