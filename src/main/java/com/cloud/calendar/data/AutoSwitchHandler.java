/*
 * Drives automatic month switching for a CalendarView. Each message posts the next one after
 * SWITCH_INTERVAL. Only when the view is running with auto-play on in a multi-page mode does a
 * message resume drawing and start a transition.
 */
package com.cloud.calendar.data;

import android.os.Handler;
import android.os.Message;

class AutoSwitchHandler extends Handler {

	final CalendarView calendarView;

	AutoSwitchHandler(CalendarView view) {
		this.calendarView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (calendarView.paused || !calendarView.autoPlay) {
			sendEmptyMessageDelayed(0, calendarView.SWITCH_INTERVAL);
		} else {
			switch (calendarView.displayMode) {
			case ESingle:
				break;
			case EMultiOrder:
				// Ordered mode advances the month and wraps 11 to 0. Random mode leaves
				// targetMonth alone, because loadNextBitmap takes the next shuffled month.
				calendarView.targetMonth = calendarView.targetMonth + 1;
				if (calendarView.targetMonth > 11) {
					calendarView.targetMonth = 0;
				}
				calendarView.resumeAutoSwitch();
				calendarView.beginAnimation();
				break;
			case EMultiRandom:
				calendarView.resumeAutoSwitch();
				calendarView.beginAnimation();
				break;
			default:
				break;
			}
			sendEmptyMessageDelayed(0, calendarView.SWITCH_INTERVAL);
		}
	}
}
