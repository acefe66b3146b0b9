/*
 * Runs the delayed skin-switch steps for CalendarActivity. Message 0 only re-posts message 1 after
 * the long delay, so a refresh queued with the short delay reaches applySkin about three seconds
 * later. Message 1 applies the skin. If that fails, it moves the settings to the default skin,
 * frees the views and queues message 0 again. Message 2 closes the reload dialog and shows either
 * a success toast or the failed skin's name between two string parts.
 */
package com.cloud.calendar.container;

import android.os.Handler;
import android.os.Message;

import com.android.xylib.gesture.DebugLog;
import com.android.xylib.util.AppResources;
import com.cloud.calendar.R;
import com.cloud.calendar.global.App;
import com.cloud.calendar.settings.SettingsPreferences;
import com.cloud.xycalendarlib.helper.MessageToast;
import com.cloud.xycalendarlib.helper.MessageType;

class CalendarHandler extends Handler {

	final CalendarActivity activity;
	
	CalendarHandler(CalendarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 延迟加载皮肤
			activity.handler.sendEmptyMessageDelayed(activity.msgApplySkin, activity.longDelay);
		break;
		case 1:
			// 应用皮肤，失败时回退到默认皮肤
			try {
				activity.applySkin();
			} catch (Exception e) {
				DebugLog.debug(CalendarActivity.TAG, "Exception", e);
				MessageToast.show(MessageType.ESkinError);
				activity.skinFailed = true;
				SettingsPreferences settings = SettingsPreferences.getInstance();
				activity.failedSkinName = settings.getSkinName();
				settings.setSkinPath("DefaultSkinPath");
				settings.setSkinName("默认皮肤");
				App.setDefaultSkin(true);
				// The retry runs messages 0 and 1 again, now with the default skin. skinFailed
				// stays true, so message 2 names the skin that failed.
				activity.cleanup();
				activity.calendarView.release();
				activity.handler.sendEmptyMessageDelayed(activity.msgRefresh, activity.shortDelay);
			}
		break;
		case 2:
			activity.dialogs.dismissDialog();
			if (activity.skinFailed) {
				StringBuilder sb = new StringBuilder();
				String part1 = AppResources.getStringResource(R.string.skin_switch_failed_part1);
				String part2 = AppResources.getStringResource(R.string.skin_switch_failed_part2);
				sb.append(part1);
				sb.append(activity.failedSkinName);
				sb.append(part2);
				MessageToast.show(sb.toString());
			} else {
				MessageToast.show(MessageType.ESkinSwitchSucceed);
			}
		break;
		}
	}
}
