package com.cloud.calendar.dialog;

/**
 * Button presses a DialogManager reports to its DialogCallback.
 */
public enum DialogAction {
	/**
	 * Sent only from the positive button of the quit confirmation.
	 */
	EQuitConfirm,
	/**
	 * Sent when the update-check progress is cancelled, not from a button.
	 */
	ECancelCheckUpdate,
	EDownloadRecConfirm,
	EDownloadRecCancel,
	EDelSkinConfirm
}
