/*
 * Application base that keeps the context, screen size and screen type in static fields, each
 * filled lazily on first request. getAppContext falls back to AppBaiduEx when this class's
 * onCreate has not run. The screen type is derived once from the cached pixel size.
 */
package com.android.xylib.ex;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import com.android.xylib.geometry.ScreenSize;
import com.android.xylib.gesture.ScreenType;
import com.android.xylib.gesture.ScreenTypeResolver;

public abstract class AppEx extends Application {
  protected static ScreenSize screen = null;
  protected static ScreenType screenType = ScreenType.EScreenTypeNone;
  protected static Context appContext;

  public static Context getAppContext() {
    if (appContext == null) {
      appContext = AppBaiduEx.getAppContext();
    }
    return appContext;
  }

  public static ScreenSize getScreenSize() {
    if (screen == null) {
      // Created lazily from getAppContext(), so the application must already be created.
      screen = new ScreenSize(getAppContext());
    }
    return screen;
  }

  public static void refreshScreen() {
    // getScreenSize runs first and fills appContext through getAppContext, so the field is set
    // before readMetrics uses it.
    getScreenSize().readMetrics(appContext);
  }

  public static ScreenType getScreenType() {
    // EScreenTypeNone marks an unresolved type. refreshScreen does not reset it, so the type stays
    // as first resolved even after the size changes.
    if (screenType == ScreenType.EScreenTypeNone) {
      initScreenType();
    }
    return screenType;
  }

  public static ContentResolver resolver() {
    return getAppContext().getContentResolver();
  }

  private static void initScreenType() {
    screenType = ScreenTypeResolver.resolveScreenType(getScreenSize().width,
        getScreenSize().height);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    appContext = getApplicationContext();
  }
}
