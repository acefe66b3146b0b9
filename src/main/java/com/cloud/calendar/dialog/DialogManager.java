package com.cloud.calendar.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.cloud.calendar.R;

/**
 * Shows the app's dialogs, one at a time, and reports button presses to the callback.
 */
public class DialogManager {
	private final Activity activity;
	private final DialogCallback callback;
	/**
	 * Holds at most one dialog; every show method dismisses the current one first. Null means none
	 * is held.
	 */
	private Dialog dialog = null;

	public DialogManager(Activity activity, DialogCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void showSkinReloading() {
		showProgress("正在加载皮肤，请稍候...", false);
	}

	public void showQuitConfirm() {
		showConfirm("提示", "皮肤正在下载，退出后下载将会取消，确定要退出吗？", DialogAction.EQuitConfirm);
	}

	public void showUpdateChecking() {
		// Only this progress dialog is cancelable, so the back key closes it and reports
		// ECancelCheckUpdate. The other progress dialogs cannot be closed by the user.
		ProgressDialog progress = showProgress("正在检查更新...", true);
		progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				callback.onAction(DialogAction.ECancelCheckUpdate);
			}
		});
	}

	public void showSkinDeleteConfirm(String name) {
		// A null name shows up as "null" in the message.
		showConfirm("删除皮肤", "确定要删除皮肤“" + name + "”吗？", DialogAction.EDelSkinConfirm);
	}

	public void showSkinInstalling(String name) {
		showProgress("正在安装" + name + "，请稍候...", false);
	}

	public void showSkinDeleting() {
		showProgress("正在删除皮肤，请稍候...", false);
	}

	/**
	 * Detail of a recommended item: the positive button reports EDownloadRecConfirm, the negative
	 * one EDownloadRecCancel.
	 */
	public void show(String title, String detail, Drawable logo) {
		dismissDialog();
		// The logo is the list row's drawable: a loaded one fades in from a transparent layer, so
		// the dialog takes the layer it ends on, and the placeholder while none is loaded. The
		// dialog gets its own copy so the row keeps its bounds.
		if (logo instanceof TransitionDrawable)
			logo = ((TransitionDrawable) logo).getDrawable(1);
		else if (logo == null)
			logo = activity.getResources().getDrawable(R.drawable.recommand_default_logo);
		// Without constant state no copy can be made, and the row's own drawable is used.
		if (logo.getConstantState() != null)
			logo = logo.getConstantState().newDrawable();
		dialog = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setIcon(logo)
				.setMessage(detail)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callback.onAction(DialogAction.EDownloadRecConfirm);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callback.onAction(DialogAction.EDownloadRecCancel);
					}
				})
				.create();
		dialog.show();
	}

	public void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing())
				dialog.dismiss();
			// Cleared even when already hidden, so a later call does not dismiss an old dialog
			// again.
			dialog = null;
		}
	}

	private ProgressDialog showProgress(String message, boolean cancelable) {
		dismissDialog();
		ProgressDialog progress = new ProgressDialog(activity);
		progress.setMessage(message);
		progress.setIndeterminate(true);
		progress.setCancelable(cancelable);
		// Touches outside never close a progress dialog, even a cancelable one.
		progress.setCanceledOnTouchOutside(false);
		dialog = progress;
		progress.show();
		return progress;
	}

	private void showConfirm(String title, String message, final DialogAction action) {
		dismissDialog();
		dialog = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callback.onAction(action);
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.show();
	}
}
