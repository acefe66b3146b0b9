/*
 * Application base on the Baidu Frontia application class that stores the application context in a
 * static field in onCreate, so AppEx.getAppContext can fall back to it.
 */
package com.android.xylib.ex;

import android.content.Context;

import com.android.xylib.geometry.ScreenSize;
import com.android.xylib.gesture.ScreenType;
import com.baidu.frontia.FrontiaApplication;

public abstract class AppBaiduEx extends FrontiaApplication {

  protected static ScreenSize screen = null;
  protected static ScreenType screenType = ScreenType.EScreenTypeNone;
  protected static Context appContext;

  public static Context getAppContext() {
    return appContext;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    appContext = getApplicationContext();
  }
  
}
