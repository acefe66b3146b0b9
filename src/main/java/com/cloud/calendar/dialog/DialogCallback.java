/*
 * Receives the DialogAction for each button press or cancel a DialogManager reports.
 */
package com.cloud.calendar.dialog;

public interface DialogCallback {
	void onAction(DialogAction action);
}
