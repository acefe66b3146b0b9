/*
 * Rebuilds the previous and next month pages of a MonthPageView in the background, leaving the
 * middle page untouched, then clears the app's loading flag on the UI thread.
 */
package com.cloud.calendar.data;

import android.os.AsyncTask;

import com.cloud.calendar.global.App;
import com.cloud.calendar.skin.main.monthView.CalendarRenderer;

class LoadMonthsTask extends AsyncTask<Void, Void, Void> {

	final MonthPageView view;

	LoadMonthsTask(MonthPageView view) {
		this.view = view;
	}

	/**
	 * 加载前后两个月的月历数据
	 */
	@Override
	protected Void doInBackground(Void... params) {
		for (int i = 0; i < 3; i++) {
			if (i != 1) {
				// Slot 0 gets month-1 and slot 2 gets month+1. Month 0 of year Y therefore gives a
				// previous page of month 11 in year Y-1.
				int nextMonth = this.view.month - 1 + i;

				int nextYear = this.view.year;

				if (nextMonth < 0) {
					nextMonth = 11;
					nextYear = this.view.year - 1;
				} else if (nextMonth > 11) {
					nextMonth = 0;
					nextYear = this.view.year + 1;
				}
				CalendarRenderer page = new CalendarRenderer(this.view.pageWidth, this.view.pageHeight, nextYear, nextMonth);
				try {
					// If removal fails, the new page is still inserted at slot i.
					this.view.pages.remove(i);
				} catch (Exception e) {

				}
				this.view.pages.add(i, page);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		App.setLoading(false);
	}
}
