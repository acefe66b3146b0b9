/*
 * Holds app-wide state in static fields: a lazily built widget list, skin settings and skin
 * loader, the server base URL, a layout scale and three boolean flags that other screens set and
 * read. Every view-config getter goes through getSkinSettings, so clearState, which also reruns
 * initialize, makes them all read from a freshly built SkinSettings on next use. prepare computes
 * the scale before it creates the engine through EngineHolder.
 */
package com.cloud.calendar.global;

import com.android.xylib.gesture.ScreenType;
import com.cloud.calendar.data.CalendarView;
import com.cloud.calendar.dialog.EngineHolder;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.skin.main.SkinLoader;
import com.cloud.calendar.skin.main.SkinSettings;
import com.cloud.calendar.skin.main.clock.ClockSkin;
import com.cloud.calendar.skin.main.dayView.DayViewSettings;
import com.cloud.calendar.skin.main.monthView.RenderConfig;
import com.cloud.calendar.skin.main.about.AboutLayout;
import com.cloud.calendar.skin.main.yearView.YearSettings;
import com.cloud.calendar.startup.EnterTempActivity;
import com.cloud.calendar.util.http.UrlConfig;
import com.cloud.calendar.widget.WidgetItemList;
import com.cloud.xycalendarlib.base.AppCalendar;

public class App extends AppCalendar
{
	private static final String TAG = App.class.getSimpleName();

	/**
	 * Stays null until setCalendarView is called; getCalendarView returns it unchanged.
	 */
	private static CalendarView calendarView;
	private static WidgetItemList widget = null;
	private static SkinSettings skinSettings = null;
	private static SkinLoader skinLoader = null;
	/**
	 * A value of 0 means not yet computed; getScale fills it in on demand.
	 */
	private static float scale;
	/**
	 * Null until setBaseUrl is called; getBaseUrl then falls back to UrlConfig.primaryHost.
	 */
	private static String baseUrl = null;
	/**
	 * Exposed to readers through isInputLocked.
	 */
	private static boolean loading = false;
	/**
	 * Exposed to readers through isBitmapInUse.
	 */
	private static boolean busy = false;
	/**
	 * Exposed to readers through isCacheDirty.
	 */
	private static boolean pendingRecycle = false;

	/**
	 * Re-reads the screen size and lets the screen type be resolved again (after a rotation).
	 */
	public static void initialize()
	{
		refreshScreen();
		screenType = ScreenType.EScreenTypeNone;
	}

	public static void prepare()
	{
		// updateScale reads isPortrait, so the orientation preference must already be stored when
		// this runs.
		updateScale();
		EngineHolder.createEngine();
	}

	/**
	 * SkinSettings fixes its scale when built, so after a rotation or a skin switch the next
	 * getSkinSettings() builds a new one.
	 */
	public static void clearState()
	{
		initialize();
		skinSettings = null;
	}

	public static void setLoading(boolean flag)
	{
		loading = flag;
	}

	public static boolean isInputLocked()
	{
		return loading;
	}

	public static void setBusy(boolean flag)
	{
		busy = flag;
	}

	public static boolean isBitmapInUse()
	{
		return busy;
	}

	public static void setPendingRecycle(boolean flag)
	{
		pendingRecycle = flag;
	}

	public static boolean isCacheDirty()
	{
		return pendingRecycle;
	}

	public static void setCalendarView(CalendarView view)
	{
		calendarView = view;
	}

	public static void setBaseUrl(String url)
	{
		baseUrl = url;
	}

	public static void setDefaultSkin(boolean flag)
	{
		SettingsPreferences.getInstance().setSkinUseDefault(flag);
	}

	public static WidgetItemList getWidget()
	{
		// Created on the first call and reused by every later call.
		if (widget == null)
			widget = new WidgetItemList();

		return widget;
	}

	public static Class getTempActivityClass()
	{
		return EnterTempActivity.class;
	}

	public static SkinSettings getSkinSettings()
	{
		// Created on first use; clearState nulls it so the next call builds a new one.
		if (skinSettings == null)
			skinSettings = new SkinSettings();

		return skinSettings;
	}

	/**
	 * These getters share one SkinSettings instance, so they all switch together after clearState.
	 */
	public static DayViewSettings getDayView()
	{
		return getSkinSettings().getDayViewConfig();
	}

	public static RenderConfig getMonthView()
	{
		return getSkinSettings().getMonthViewConfig();
	}

	public static YearSettings getYearView()
	{
		return getSkinSettings().getYearViewConfig();
	}

	public static AboutLayout getThemeColors()
	{
		return getSkinSettings().getSummaryConfig();
	}

	public static ClockSkin getClockSkin()
	{
		return getSkinSettings().getClockConfig();
	}

	/**
	 * This is the scale SkinSettings captured when it was built, so it can lag behind getScale
	 * until clearState runs.
	 */
	public static float getDensity()
	{
		return getSkinSettings().getScale();
	}

	public static CalendarView getCalendarView()
	{
		return calendarView;
	}

	public static SkinLoader getSkinLoader()
	{
		if (skinLoader == null)
			skinLoader = new SkinLoader();

		return skinLoader;
	}

	public static boolean isDefaultSkin()
	{
		return SettingsPreferences.getInstance().getSkinUseDefault();
	}

	public static String getBaseUrl()
	{
		// The fallback host is cached here, and setBaseUrl(null) brings the fallback back on the
		// next call.
		if (baseUrl == null)
			baseUrl = UrlConfig.primaryHost;

		return baseUrl;
	}

	public static boolean isPortrait()
	{
		return SettingsPreferences.getInstance().isPortrait();
	}

	public static float getScale()
	{
		// If the screen size is 0, updateScale produces 0 again and the scale is recomputed on
		// every call.
		if (scale == 0.0F)
			updateScale();

		return scale;
	}

	public static void updateScale()
	{
		// Divides the screen side matching the orientation by 800, e.g. portrait width 480 gives
		// 0.6 and width 1600 gives 2.0.
		if (isPortrait())
			scale = getScreenSize().width / 800.0F;
		else
			scale = getScreenSize().height / 800.0F;
	}
}
