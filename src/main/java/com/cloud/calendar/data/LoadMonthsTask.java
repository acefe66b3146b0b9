package com.cloud.calendar.data;

import android.os.AsyncTask;

import com.cloud.calendar.global.App;
import com.cloud.calendar.skin.main.monthView.CalendarRenderer;

class LoadMonthsTask extends AsyncTask<Void, Void, Void> {

	final MonthPageView widget;

	LoadMonthsTask(MonthPageView widget) {
		this.widget = widget;
	}

	/**
	 * 加载前后两个月的月历数据
	 */
	@Override
	protected Void doInBackground(Void... params) {
		// Rebuilds only the pages at index 0 and 2, the months before and after; index 1 is left
		// alone.
		for (int i = 0; i < 3; i++) {
			if (i != 1) {
				int nextMonth = this.widget.month - 1 + i;

				int nextYear = this.widget.year;

				// Wraps across the year, so for January the previous page is December of the year
				// before.
				if (nextMonth < 0) {
					nextMonth = 11;
					nextYear = this.widget.year - 1;
				} else if (nextMonth > 11) {
					nextMonth = 0;
					nextYear = this.widget.year + 1;
				}
				CalendarRenderer page = new CalendarRenderer(this.widget.pageWidth, this.widget.pageHeight, nextYear, nextMonth);
				try {
					// Removing fails on an empty list, which is ignored, so the first run only
					// inserts the page.
					this.widget.pages.remove(i);
				} catch (Exception e) {

				}
				this.widget.pages.add(i, page);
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
