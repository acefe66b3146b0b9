/*
 * initUmengUpdate turns the automatic popup off, so this listener shows the update dialog over the
 * activity itself. It does so only for status 0 and ignores every other status.
 */
package com.cloud.calendar.container;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {

	final CalendarActivity activity;
	
	UpdateResponseListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
		break;
		}
	}
}
