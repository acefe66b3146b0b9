/*
 * Base app-widget provider shared by the clock styles. Enable and disable callbacks flip the
 * style's flag in Gl's widget registry and log an event. Update and clock-change broadcasts start
 * WidgetService, while the style-specific click actions open the main activity. Subclasses return
 * their style from getStyle, which keys the registry, the logged label and the service extra. They
 * also implement setPosition and draw.
 */
package com.cloud.calendar.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.cloud.calendar.analytics.EventLogger;
import com.cloud.calendar.global.Gl;
import com.cloud.calendar.util.common.BitmapUtil;

public abstract class AbstractWidget extends AppWidgetProvider {

	// 当前的类名
	private final String TAG = AbstractWidget.class.getSimpleName();
	
	/**
	 * Placement state passed to WidgetPainter when a subclass composites its bitmap; subclasses
	 * set posX and posY through setPosition.
	 */
	protected Matrix matrix = new Matrix();
	protected float posX;
	protected float posY;
	
	protected static Canvas toCanvas(Bitmap bitmap) {
		return BitmapUtil.createCanvas(bitmap);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// onDisabled runs when the last instance of this provider is removed, so the flag is
		// cleared per style, not per widget id.
		Gl.getWidgetRegistry().setWidgetEnabled(getStyle(), false);
		
		EventLogger.logEvent("WidgetRemove",
				getStyle().toString());
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		
		EventLogger.logEvent("WidgetName",
				getStyle().toString());
		
		Gl.getWidgetRegistry().setWidgetEnabled(getStyle(), true);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive still dispatches the standard widget broadcasts to onEnabled,
		// onDisabled, onUpdate and onDeleted before the checks below.
		super.onReceive(context, intent);
		if (intent == null) {
			return;
		}
		// 获取当前的Action
		final String action = intent.getAction();
		// Refreshes are handed to WidgetService, which learns which style to redraw from the
		// WidgetStyle extra.
		if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				|| action.equals(Intent.ACTION_TIME_CHANGED)
				|| action.equals(Intent.ACTION_DATE_CHANGED)
				|| action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
			// 开启Service
			Intent i = new Intent(context, WidgetService.class);
			i.putExtra("WidgetStyle", this.getStyle());
			context.startService(i);
		} else if (action.equals("com.cloud.calendar.widget4x4_Crystal")
				|| action.equals("com.cloud.calendar.widget4x4_Black")
				|| action.equals("com.cloud.calendar.widget4x2_Cartoon")
				|| action.equals("com.cloud.calendar.widget4x2_Lcd")
				|| action.equals("com.cloud.calendar.widget4x1_ClearWater")
				|| action.equals("com.cloud.calendar.widget4x1_Cloud")
				|| action.equals("com.cloud.calendar.widget8x4_Left")
				|| action.equals("com.cloud.calendar.widget8x4_Right")) {
			Intent it = new Intent(context, Gl.getMainActivityClass());
			// NEW_TASK is required because a broadcast receiver's context has no activity task to
			// start into.
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
			
			EventLogger.logEvent("ActivateFromDesktop");
		}

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	public abstract void setPosition(float x, float y);

	protected abstract WidgetStyle getStyle();
	public abstract void draw(Canvas canvas);
}
