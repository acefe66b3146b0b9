// Stand-in for the Umeng update SDK's agent (the update-check service is not available here).
// update() answers asynchronously on the main looper, about a second later, with
// UpdateStatus.No, unless a test set another answer with setNextAnswer (this stand-in's own hook).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static final long answerDelay = 1000;

	private static UmengUpdateListener updateListener;
	private static UmengDownloadListener downloadListener;
	private static boolean updateAutoPopup = true;
	private static boolean updateOnlyWifi = true;

	private static int nextStatus = UpdateStatus.No;
	private static UpdateResponse nextResponse = null;

	/**
	 * Test hook: the answer of the next update() call only; later calls answer No again.
	 */
	public static synchronized void setNextAnswer(int status, UpdateResponse response) {
		nextStatus = status;
		nextResponse = response;
	}

	/**
	 * The listener and the popup setting are read when the answer arrives, because the app sets
	 * them after calling update().
	 */
	public static void update(final Context context) {
		final int status;
		final UpdateResponse response;
		synchronized (UmengUpdateAgent.class) {
			status = nextStatus;
			response = (nextResponse != null) ? nextResponse : new UpdateResponse();
			nextStatus = UpdateStatus.No;
			nextResponse = null;
		}
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(status, response);
				}
				if (updateAutoPopup && status == UpdateStatus.Yes) {
					showUpdateDialog(context, response);
				}
			}
		}, answerDelay);
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	/**
	 * Stored only: this stand-in does not look at the network type.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/**
	 * Stored only: this stand-in downloads nothing, so the listener is never called.
	 */
	public static void setOnDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context)
			.setTitle("发现新版本")
			.setMessage("有新版本可以更新。")
			.setPositiveButton("确定", null)
			.show();
	}
}
