/*
 * Runs its owner's reloadCalendar on a background thread, skipping it if already cancelled, then
 * clears the App busy flag that scheduleRedraw set.
 */
package com.cloud.calendar.skin.main.monthView;

import android.os.AsyncTask;

import com.cloud.calendar.global.App;

/**
 * 在后台线程中重新加载日历
 */
class RedrawTask extends AsyncTask<Void, Void, Void> {
	final CalendarRenderer owner;

	RedrawTask(CalendarRenderer owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (!isCancelled()) {
			owner.reloadCalendar();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		App.setBusy(false);
	}
}
