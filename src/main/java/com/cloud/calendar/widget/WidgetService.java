/*
 * Renders widgets into bitmaps and pushes them to the launcher. onCreate records screen state,
 * registers the screen and time-tick receivers, and seeds lastDate and firstDayType, which
 * WidgetTimeReceiver compares against. Each start redraws the style named in the "WidgetStyle"
 * extra, or every style if none is given; updateStyle skips styles not in use, and buildViews
 * draws through a new provider instance, saves the bitmap to the cache path and points the
 * RemoteViews at that file. onDestroy unregisters the receivers and starts the service again.
 */
package com.cloud.calendar.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.View;
import android.widget.RemoteViews;

import com.android.xylib.gesture.DebugLog;
import com.android.xylib.receiver.BaseReceiver;
import com.android.xylib.util.CanvasUtils;
import com.cloud.calendar.R;
import com.cloud.calendar.dialog.StoragePaths;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.calendar.widget.each.w4x1.Widget4x1_ClearWater;
import com.cloud.calendar.widget.each.w4x1.Widget4x1_Cloud;
import com.cloud.calendar.widget.each.w4x2.Widget4x2_Cartoon;
import com.cloud.calendar.widget.each.w4x2.Widget4x2_Lcd;
import com.cloud.calendar.widget.each.w4x4.Widget4x4_Black;
import com.cloud.calendar.widget.each.w4x4.Widget4x4_Crystal;
import com.cloud.calendar.widget.each.w8x4.Widget8x4_Left;
import com.cloud.calendar.widget.each.w8x4.Widget8x4_Right;
import com.cloud.xycalendarlib.base.WeekStart;

import java.util.ArrayList;
import java.util.Date;

public class WidgetService extends Service {
	final static String TAG = WidgetService.class.getSimpleName();
	/**
	 * Shared with the receivers: set here from PowerManager, changed by WidgetScreenReceiver and
	 * read by WidgetTimeReceiver to skip ticks while the screen is off.
	 */
	static boolean screenOn = false;

	private ArrayList receivers;
	/**
	 * Day last drawn; WidgetTimeReceiver redraws the 4x4 calendar styles when the current date
	 * differs from it.
	 */
	Date lastDate;
	/**
	 * First-day-of-week setting last drawn; a change also triggers the 4x4 redraw.
	 */
	WeekStart firstDayType;

	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.debug(TAG, "onCreate");
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		screenOn = pm.isScreenOn();
		DebugLog.debug(TAG, "onCreate sIsScreenOn = " + screenOn);

		receivers = new ArrayList();
		registerReceivers();

		if (lastDate == null) {
			lastDate = new Date();
		}
		firstDayType = SettingsPreferences.getInstance().getFirstDayType();
		setForeground(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, 1, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		DebugLog.debug(TAG, "onStart");
		try {
			// A null intent or one without extras throws here, and the catch then redraws every
			// style just as a missing style does.
			WidgetStyle style = (WidgetStyle) intent.getExtras().get(
					"WidgetStyle");
			if (style == null) {
				updateAll();
			} else {
				updateStyle(style);
			}
		} catch (Exception e) {
			DebugLog.debug(TAG, e);
			updateAll();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugLog.debug(TAG, "onDestroy");
		unregisterReceivers();

		// The restarted instance runs onCreate again, re-registering the receivers; its intent has
		// no extras, so onStart falls back to updateAll.
		Intent service = new Intent();
		service.setClass(this, WidgetService.class);
		startService(service);
	}

	private void registerReceivers() {
		BaseReceiver receiver;
		// The service acts as both owner and Context; the receivers are kept in the list so
		// unregisterReceivers can release them.
		receiver = new WidgetScreenReceiver(this, this);
		receivers.add(receiver);
		receiver = new WidgetTimeReceiver(this, this);
		receivers.add(receiver);
	}

	private void unregisterReceivers() {
		for (int i = 0; i < receivers.size(); i++) {
			BaseReceiver receiver = (BaseReceiver) receivers.get(i);
			receiver.unregister();
		}
		// Emptied after release so a later unregister call finds nothing to release twice.
		receivers.clear();
	}

	// Update all widgets.
	final void updateAll() {
		// Covers the eight real styles; EEnd is excluded.
		for (int i = 0; i < WidgetStyle.EEnd.ordinal(); i++) {
			WidgetStyle style = WidgetStyle.values()[i];
			updateStyle(style);
		}
	}

	// Update widget by style.
	final void updateStyle(WidgetStyle style) {
		// Styles never enabled, or disabled since, are not drawn at all.
		boolean inUse = SettingsPreferences.getInstance().isWidgetInUse(style);
		if (inUse) {
			Class clazz = null;
			switch (style) {
			case EStyle_4x4_Crystal:
				clazz = Widget4x4_Crystal.class;
				break;
			case EStyle_4x4_Black:
				clazz = Widget4x4_Black.class;
				break;
			case EStyle_4x2_Lcd:
				clazz = Widget4x2_Lcd.class;
				break;
			case EStyle_4x2_Cartoon:
				clazz = Widget4x2_Cartoon.class;
				break;
			case EStyle_4x1_ClearWater:
				clazz = Widget4x1_ClearWater.class;
				break;
			case EStyle_4x1_Cloud:
				clazz = Widget4x1_Cloud.class;
				break;
			case EStyle_8x4_GodLeft:
				clazz = Widget8x4_Left.class;
				break;
			case EStyle_8x4_GodRight:
				clazz = Widget8x4_Right.class;
				break;
			default:
				break;
			}
			// Updating by ComponentName replaces the views of every placed instance of that
			// provider, so all widgets of one style show the same image.
			ComponentName widgetProvider = new ComponentName(this, clazz);
			RemoteViews rv = buildViews(style);
			AppWidgetManager.getInstance(this).updateAppWidget(widgetProvider,
					rv);
		}
	}

	private RemoteViews buildViews(WidgetStyle style) {
		RemoteViews rv = null;
		Intent intent = null;
		int viewId = 0;
		int loadingId = 0;
		WidgetProvider widget = null;
		// Each case picks a layout, the click action that WidgetProvider.onReceive turns into an
		// app launch, a provider used only for drawing, and the image and loading view ids; both
		// 8x4 styles reuse the 4x4 layout and ids.
		switch (style) {
		case EStyle_4x4_Crystal:
			rv = new RemoteViews(getPackageName(), R.layout.widget_layout_4x4);
			intent = new Intent("com.cloud.calendar.widget4x4_Crystal");
			widget = new Widget4x4_Crystal();
			viewId = R.id.widget_view_4x4;
			loadingId = R.id.widget_4x4_tv_loading;
			break;
		case EStyle_4x4_Black:
			rv = new RemoteViews(getPackageName(), R.layout.widget_layout_4x4);
			intent = new Intent("com.cloud.calendar.widget4x4_Black");
			widget = new Widget4x4_Black();
			viewId = R.id.widget_view_4x4;
			loadingId = R.id.widget_4x4_tv_loading;
			break;
		case EStyle_4x2_Lcd:
			rv = new RemoteViews(getPackageName(), R.layout.widget_layout_4x2);
			intent = new Intent("com.cloud.calendar.widget4x2_Lcd");
			widget = new Widget4x2_Lcd();
			viewId = R.id.widget_view_4x2;
			loadingId = R.id.widget_4x2_tv_loading;
			break;
		case EStyle_4x2_Cartoon:
			rv = new RemoteViews(getPackageName(), R.layout.widget_layout_4x2);
			intent = new Intent("com.cloud.calendar.widget4x2_Cartoon");
			widget = new Widget4x2_Cartoon();
			viewId = R.id.widget_view_4x2;
			loadingId = R.id.widget_4x2_tv_loading;
			break;
		case EStyle_4x1_ClearWater:
			rv = new RemoteViews(getPackageName(), R.layout.widget_layout_4x1);
			intent = new Intent("com.cloud.calendar.widget4x1_ClearWater");
			widget = new Widget4x1_ClearWater();
			viewId = R.id.widget_view_4x1;
			loadingId = R.id.widget_4x1_tv_loading;
			break;
		case EStyle_4x1_Cloud:
			rv = new RemoteViews(getPackageName(), R.layout.widget_layout_4x1);
			intent = new Intent("com.cloud.calendar.widget4x1_Cloud");
			widget = new Widget4x1_Cloud();
			viewId = R.id.widget_view_4x1;
			loadingId = R.id.widget_4x1_tv_loading;
			break;
		case EStyle_8x4_GodLeft:
			rv = new RemoteViews(getPackageName(), R.layout.widget_layout_4x4);
			intent = new Intent("com.cloud.calendar.widget8x4_Left");
			widget = new Widget8x4_Left();
			viewId = R.id.widget_view_4x4;
			loadingId = R.id.widget_4x4_tv_loading;
			break;
		case EStyle_8x4_GodRight:
			rv = new RemoteViews(getPackageName(), R.layout.widget_layout_4x4);
			intent = new Intent("com.cloud.calendar.widget8x4_Right");
			widget = new Widget8x4_Right();
			viewId = R.id.widget_view_4x4;
			loadingId = R.id.widget_4x4_tv_loading;
			break;
		default:
			break;
		}
		// Each style uses its own action, so the PendingIntents stay distinct even though request
		// code and flags are both 0.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				intent, 0);
		rv.setOnClickPendingIntent(viewId, pendingIntent);

		// draw bitmap.
		WidgetItem item = (WidgetItem) App.getWidget().getItems()
				.get(style.ordinal());
		Bitmap bitmap = Bitmap.createBitmap((int) item.dimensions.x,// Width.
				(int) item.dimensions.y, // Height.
				Bitmap.Config.ARGB_8888);
		Canvas canvas = widget.createCanvas(bitmap);
		CanvasUtils.applyDrawFilter(canvas);
		// The size must be set before drawContent so the drawing fits the item's bitmap.
		widget.setSize(item.dimensions.x, item.dimensions.y);
		widget.drawContent(canvas);

		// save bitmap to the widget cache path.
		try {
			// A failed save is only logged; the views below still point at the cache path, which
			// then holds whatever image was saved before.
			StoragePaths.saveBitmap(bitmap, item.style);
		} catch (Exception e) {
			DebugLog.info(TAG, "Exception = ", e);
		}

		// update views.
		rv.setViewVisibility(loadingId, View.GONE);
		rv.setImageViewResource(viewId, 0);
		rv.setImageViewUri(viewId, Uri.parse(StoragePaths
				.getWidgetCachePath(item.style)));
		return rv;
	}

}
