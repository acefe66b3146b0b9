/*
 * Keeps a SettingsActivity reference and does nothing when a download ends, whatever the result
 * code.
 */
package com.cloud.calendar.settings;

import com.umeng.update.UmengDownloadListener;

class SettingsDownloadListener implements UmengDownloadListener {
	final SettingsActivity activity;
	
	SettingsDownloadListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnDownloadEnd(int result) {
	}
}
