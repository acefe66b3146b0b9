package com.cloud.calendar.global;

import com.cloud.calendar.data.CalendarView;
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
import com.cloud.calendar.widget.Widget;
import com.cloud.xycalendarlib.base.AppCalendar;

public class App extends AppCalendar
{
	private static final String TAG = App.class.getSimpleName();

	private static CalendarView manager;
	private static Widget widget = null;
	private static SkinSettings mainHost = null;
	private static SkinLoader settingsHost = null;
	private static float sc;
	private static String baseUrl = null;

	public static void setManager(CalendarView v)
	{
		manager = v;
	}

	public static void setBaseUrl(String url)
	{
		baseUrl = url;
	}

	public static void setSettingEnabled(boolean flag)
	{
		SettingsPreferences.getInstance().setSkinUseDefault(flag);
	}

	/**
	 * Lazily created on first use and then shared; there is no locking, so calls are expected on
	 * one thread.
	 */
	public static Widget getWidget()
	{
		if (widget == null)
			widget = new Widget();

		return widget;
	}

	public static Class getTempActivityClass()
	{
		return EnterTempActivity.class;
	}

	public static SkinSettings getMainHost()
	{
		if (mainHost == null)
			mainHost = new SkinSettings();

		return mainHost;
	}

	public static DayViewSettings getDayView()
	{
		return getMainHost().getDayViewConfig();
	}

	public static RenderConfig getMonthView()
	{
		return getMainHost().getMonthViewConfig();
	}

	public static YearSettings getYearView()
	{
		return getMainHost().getYearViewConfig();
	}

	public static AboutLayout getThemeColors()
	{
		return getMainHost().getSummaryConfig();
	}

	public static ClockSkin getThemeStyle()
	{
		return getMainHost().getClockConfig();
	}

	public static float getDensity()
	{
		return getMainHost().getScale();
	}

	public static CalendarView getManager()
	{
		return manager;
	}

	public static SkinLoader getSettingsHost()
	{
		if (settingsHost == null)
			settingsHost = new SkinLoader();

		return settingsHost;
	}

	public static boolean isSettingEnabled()
	{
		return SettingsPreferences.getInstance().getSkinUseDefault();
	}

	public static String getBaseUrl()
	{
		// Falls back to the primary host only when no URL has been set; once filled, later reads
		// keep returning it.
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
		// A zero scale means none has been computed yet, so the first call computes it; a screen
		// size of zero keeps it zero and recomputes on every call.
		if (sc == 0.0F)
			updateScale();

		return sc;
	}

	/**
	 * Scales against an 800-pixel reference on the short side: a 1080-wide portrait screen gives
	 * 1080 / 800 = 1.35.
	 */
	public static void updateScale()
	{
		if (isPortrait())
			sc = getScreenSize().width / 800.0F;
		else
			sc = getScreenSize().height / 800.0F;
	}
}
