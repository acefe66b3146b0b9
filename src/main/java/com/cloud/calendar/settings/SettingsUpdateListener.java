/*
 * Receives the update-check result for SettingsActivity and logs its status. While the activity's
 * checkingUpdate flag is set, the result is otherwise ignored. When the flag is clear, the
 * updateChecker dialog is dismissed and the user sees a toast for no update or a timeout, or the
 * update dialog when one is available.
 */
package com.cloud.calendar.settings;

import com.android.xylib.gesture.DebugLog;
import com.android.xylib.util.AppResources;
import com.cloud.calendar.R;
import com.cloud.xycalendarlib.helper.MessageToast;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class SettingsUpdateListener implements UmengUpdateListener {
	final SettingsActivity activity;
	SettingsUpdateListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		DebugLog.debug(SettingsActivity.TAG, "updateStatus = "+updateStatus);
		if(activity.checkingUpdate) {
			
		} else {
			activity.updateChecker.dismissDialog();
			// Statuses other than these three only dismiss the dialog.
			switch(updateStatus) {
			case UpdateStatus.No:
				MessageToast.show(AppResources.getStringResource(R.string.umeng_update_none));
				break;
			
			case UpdateStatus.Yes:
				UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
				break;
				
			case UpdateStatus.Timeout:
				MessageToast.show(AppResources.getStringResource(R.string.umeng_update_timeout));
				break;
			}
		}
	}
}
