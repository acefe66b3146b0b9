/*
 * Switches SettingsActivity pages on the thread whose looper it was created on: what 0 initializes
 * and shows the skin page, 1 shows settings, and 2 populates and shows recommendations.
 */
package com.cloud.calendar.settings;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
	final SettingsActivity activity;
	
	ActivityHandler(SettingsActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 0:
			activity.skinView.initialize();
			activity.showSkinPage();
			break;
			
		case 1:
			activity.showSettingPage();
			break;
			
		case 2:
			activity.recommandView.populate();
			activity.showRecommandPage();
			break;
		}
	}
}
