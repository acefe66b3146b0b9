package com.cloud.xycalendarlib.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import com.android.xylib.ex.AppEx;
import com.cloud.xycalendarlib.model.CalendarDay;

/**
 * Static, process-wide settings for the calendar library. Values persist only while the process
 * lives.
 */
public class AppCalendar extends AppEx {
	
    private static CalendarDay selectedDay = null;
    private static boolean lunarEnabled = true;
    private static boolean exitTipsShown = false;
    private static boolean chargingTipEnabled = false;
    private static boolean skinChanged = false;
    private static boolean keepScreenOn;
    private static Integer pendingMonth = null;
    private static Integer pendingYear = null;
    private static PowerManager powerManager = null;
    private static WakeLock wakeLock = null;
    
    private static String channelMetaKey = "UMENG_CHANNEL";
    private static String defaultChannel = "ours";
    private static String channel = null;

    
    /**
     * The channel is read from manifest meta-data once and cached. The default is used only if the
     * package lookup throws. If the key (or all meta-data) is absent, channel stays null and the
     * lookup runs again on the next call.
     */
    public static String getChannel() {
    	if (channel == null) {
    		try {
    			ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
    			channel = appInfo.metaData == null ? null : appInfo.metaData.getString(channelMetaKey);
    		} catch (PackageManager.NameNotFoundException e) {
    			channel = defaultChannel;
    		}
    	}
    	return channel;
    }
    
	public static void setSelectedDay(CalendarDay day) {
	    AppCalendar.selectedDay = day;
	}
	
	/**
	 * Either value may be null. The getters return it unchanged, so callers must handle null.
	 */
	public static void setSelection(Integer month,Integer year){
		AppCalendar.pendingMonth = month;
		AppCalendar.pendingYear = year;
	}
	
	public static void setLunarEnabled(boolean lunarEnabled) {
		AppCalendar.lunarEnabled = lunarEnabled;
	}

	public static void setExitTipsShown(boolean exitTipsShown) {
		AppCalendar.exitTipsShown = exitTipsShown;
	}

	public static void setChargingTipEnabled(boolean chargingTipEnabled) {
		AppCalendar.chargingTipEnabled = chargingTipEnabled;
	}

	public static void setSkinChanged(boolean skinChanged) {
		AppCalendar.skinChanged = skinChanged;
	}
	
	
	/**
	 * The power manager and wake lock are created once, on first use. After that, each call
	 * acquires or releases the lock to match keepScreenOn.
	 */
	private static void updateWakeLock(){
		if(powerManager==null){
			powerManager = ((PowerManager) getAppContext().getSystemService(Context.POWER_SERVICE));
			wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My lock");
			// One release undoes any number of acquires, so the lock follows the flag.
			wakeLock.setReferenceCounted(false);

		}
		if(keepScreenOn)
			wakeLock.acquire();
		else{
			// Only a held lock is released.
			if(wakeLock.isHeld())
				wakeLock.release();
			}
		
	}
	
	/**
	 * The flag must be set before updateWakeLock reads it.
	 */
	public static void setKeepScreenOn(boolean keepScreenOn) {
		AppCalendar.keepScreenOn=keepScreenOn;
		updateWakeLock();
	}

	
	
	public static Integer getPendingMonth() {
		return pendingMonth;
	}

	public static Integer getPendingYear() {
		return pendingYear;
	}

	public static boolean isKeepScreenOn() {
		return keepScreenOn;
	}

	public static CalendarDay getSelectedDay() {
	    return selectedDay;
	}

	public static boolean isLunarEnabled() {
		return lunarEnabled;
	}

	public static boolean isExitTipsShown() {
		return exitTipsShown;
	}

	public static boolean isChargingTipEnabled() {
		return chargingTipEnabled;
	}

	public static boolean isSkinChanged() {
		return skinChanged;
	}
}
