/*
 * Receives the update agent's download-finished callback and does nothing with the result.
 */
package com.cloud.calendar.container;

import com.umeng.update.UmengDownloadListener;

class DownloadListener implements UmengDownloadListener {

	final CalendarActivity activity;
	
	DownloadListener(CalendarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void OnDownloadEnd(int result) {
	}
}
