/*
 * Base for the home-screen widget providers: each subclass supplies its style, its size and its
 * drawing. Enabling or disabling a widget logs the style and sets its in-use flag in
 * SettingsPreferences, which WidgetService checks before redrawing. Update and time, date or
 * timezone broadcasts start WidgetService for this provider's style, while the per-style click
 * actions open the app. width, height and matrix are left for subclasses' drawing.
 */
package com.cloud.calendar.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.android.xylib.bitmap.BitmapUtils;
import com.android.xylib.gesture.DebugLog;
import com.cloud.calendar.analytics.Analytics;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsPreferences;

public abstract class WidgetProvider extends AppWidgetProvider {
	private final String tag = WidgetProvider.class.getSimpleName();

	protected float width;
	protected float height;
	protected Matrix matrix;
	{
		matrix = new Matrix();
	}

	/**
	 * WidgetService calls this to wrap its freshly created bitmap before setSize and drawContent.
	 */
	protected Canvas createCanvas(Bitmap bitmap) {
		return BitmapUtils.createCanvas(bitmap);
	}

	public abstract void drawContent(Canvas canvas);

	public abstract void setSize(float width, float height);

	protected abstract WidgetStyle getStyle();

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		DebugLog.debug(tag, "onEnabled = " + getStyle());
		Analytics.logEvent("WidgetName", getStyle().toString());
		// Only styles marked in use here get redrawn by WidgetService.updateStyle.
		SettingsPreferences.getInstance().setWidgetInUse(getStyle(), true);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		DebugLog.debug(tag, "onDisabled = " + getStyle().toString());
		SettingsPreferences.getInstance().setWidgetInUse(getStyle(), false);
		Analytics.logEvent("WidgetRemove", getStyle().toString());
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (intent != null) {
			String action = intent.getAction();
			DebugLog.debug(tag, "onReceive action = " + action);
			// The second group of action strings is the click broadcasts WidgetService.buildViews
			// attaches to each style's image, so tapping any widget opens the app.
			if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
					|| action.equals(Intent.ACTION_TIME_CHANGED)
					|| action.equals(Intent.ACTION_DATE_CHANGED)
					|| action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				startUpdateService(context);
			} else if (action.equals("com.cloud.calendar.widget4x4_Crystal")
					|| action.equals("com.cloud.calendar.widget4x4_Black")
					|| action.equals("com.cloud.calendar.widget4x2_Cartoon")
					|| action.equals("com.cloud.calendar.widget4x2_Lcd")
					|| action.equals("com.cloud.calendar.widget4x1_ClearWater")
					|| action.equals("com.cloud.calendar.widget4x1_Cloud")
					|| action.equals("com.cloud.calendar.widget8x4_Left")
					|| action.equals("com.cloud.calendar.widget8x4_Right")) {
				launchApp(context);
			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	public void startUpdateService(Context context) {
		Intent intent = new Intent(context, WidgetService.class);
		// The enum travels as a Serializable extra, which WidgetService.onStart casts back to pick
		// one style to redraw.
		intent.putExtra("WidgetStyle", getStyle());
		context.startService(intent);
	}

	private void launchApp(Context context) {
		Intent intent = new Intent(context, App.getTempActivityClass());
		// NEW_TASK is needed because the activity is started from a receiver's context, not from
		// an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		Analytics.logEvent("ActivateFromDesktop");
	}

}
