/*
 * On each time tick while the screen is on, redraws the styles that show the time, then redraws
 * the two 4x4 calendar styles only when the day has changed or the first-day-of-week setting
 * differs from the one stored in the service.
 */
package com.cloud.calendar.widget;

import android.content.Context;
import android.content.Intent;

import com.android.xylib.gesture.DebugLog;
import com.android.xylib.receiver.TimeTickReceiver;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.xycalendarlib.base.WeekStart;

import java.util.Date;

class WidgetTimeReceiver extends TimeTickReceiver {
	final WidgetService service;

	WidgetTimeReceiver(WidgetService service, Context context) {
		super(context);
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.debug(WidgetService.TAG, "TimeTickReceiver");

		if (WidgetService.screenOn) {
			// Update time display widgets.
			service.updateStyle(WidgetStyle.EStyle_4x2_Lcd);
			service.updateStyle(WidgetStyle.EStyle_4x2_Cartoon);
			service.updateStyle(WidgetStyle.EStyle_4x1_ClearWater);
			service.updateStyle(WidgetStyle.EStyle_4x1_Cloud);
			service.updateStyle(WidgetStyle.EStyle_8x4_GodLeft);
			service.updateStyle(WidgetStyle.EStyle_8x4_GodRight);

			// Update calendar dates.
			Date now = new Date();
			WeekStart firstDayType = SettingsPreferences.getInstance()
					.getFirstDayType();
			// Compares year, month and day of month, so a tick at 23:59 on the 5th keeps lastDate,
			// while the 00:00 tick on the 6th differs in getDate, advances lastDate and redraws.
			if ((now.getYear() != service.lastDate.getYear())
					|| (now.getMonth() != service.lastDate.getMonth())
					|| (now.getDate() != service.lastDate.getDate())) {
				// day changed.
				service.lastDate = now;
			} else {
				// day not changed.
				if (service.firstDayType == firstDayType) {
					return;
				}
			}
			// Stored so the next tick with the same day and the same setting returns early.
			service.firstDayType = firstDayType;
			// Update the 4x4 calendar widgets.
			service.updateStyle(WidgetStyle.EStyle_4x4_Black);
			service.updateStyle(WidgetStyle.EStyle_4x4_Crystal);
		}

	}
}
