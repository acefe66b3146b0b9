/*
 * Keeps the string resource id of each toast text in a public static int field, set from R when
 * the class is first loaded. The fields are not final, so assigning one changes the id that every
 * later reader of it gets. Reading a field never touches resources; it only yields the id.
 */
package com.cloud.xycalendarlib;

import com.cloud.calendar.R;

/**
 * Ids of the toast texts MessageToast shows (res/values strings).
 */
public final class ToastStringIds {
	public static int exitTips=R.string.toast_exit_tips;
	public static int charging=R.string.toast_charging;
	public static int notCharging=R.string.toast_not_charging;
	public static int lunarEndFirst=R.string.toast_lunar_end_first;
	public static int lunarEndLast=R.string.toast_lunar_end_last;
	public static int skinError=R.string.toast_skin_error;
	public static int skinInstallSucceed=R.string.toast_skin_install_succeed;
	public static int skinInstallFailed=R.string.toast_skin_install_failed;
	public static int skinDelSucceed=R.string.toast_skin_del_succeed;
	public static int skinUsing=R.string.toast_skin_using;
	public static int skinSwitchSucceed=R.string.toast_skin_switch_succeed;
	public static int skinVersionCannotInstall=R.string.toast_skin_version_cannot_install;
	public static int networkInvalid=R.string.toast_network_invalid;
}
