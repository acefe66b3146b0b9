/*
 * Stores the calendar's user settings as key/value pairs through the SettingsStore base class,
 * with one typed getter and setter per setting. A single lazily created instance, built on the
 * application context, is shared; getInstance is synchronized, so concurrent first calls create
 * only one. Each getter passes its own fallback value, such as portrait orientation, Monday as the
 * first day, or true for first run.
 */
package com.cloud.calendar.settings;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.cloud.calendar.global.App;
import com.cloud.calendar.skin.main.SkinDefaults;
import com.cloud.calendar.widget.WidgetStyle;
import com.cloud.xycalendarlib.base.SettingsStore;
import com.cloud.xycalendarlib.base.WeekStart;

public class SettingsPreferences extends SettingsStore {
	private static SettingsPreferences instance = null;
	public synchronized static SettingsPreferences getInstance() {
		if (instance == null) {
			instance = new SettingsPreferences(App.getAppContext());
		}
		return instance;
	}
	
	private SettingsPreferences(Context context) {
		super(context);
	}

	// 设置字段
	private final String firstDayTypeKey = "TFirstDayType";
	/**
	 * One boolean per widget style, stored under this prefix followed by the style's string form.
	 */
	private final String widgetInUseKeyPrefix = "WidgetInUse_";
	private final String screenOrientationKey = "screen_oriention";
	private final String skinNameKey = "skin_name";
	private final String skinPathKey = "skin_path";
	private final String skinUseDefaultKey = "skin_use_default";
	private final String alreadyShowTipKey = "already_show_tip";
	private final String recommandAdvtNewKey = "recommand_advt_new";
	private final String recommandUpdateTimeKey = "recommand_update_time";
	private final String dynamicBgSwitcherKey = "dynamic_bg_switcher";
	private final String firstRunKey = "first_run";

    public final int defaultOrientation = 0;	// 横竖屏

	/**
	 * Stored update time meaning the recommendations were never fetched.
	 */
	public final long INVALID_UPDATE_TIME = 0L;

	public void setDynamicBgSwitcher(boolean dynamic){
		put(dynamicBgSwitcherKey, dynamic);
	}
	
	public void setScreenOrientation(int orientation) {
		put(screenOrientationKey, orientation);
	}

	public void setWidgetInUse(WidgetStyle style, boolean isInUse) {
		put(widgetInUseKeyPrefix + style.toString(), isInUse);
	}
	

	public void setFirstDayType(WeekStart type) {
		put(firstDayTypeKey, type.toString());
	}
	
	public void setSkinName(String skinName){
		put(skinNameKey, skinName);
	}
	
	public void setSkinUseDefault(boolean useDefault){
		put(skinUseDefaultKey, useDefault);
	}
	
	public boolean isWidgetInUse(WidgetStyle style) {
		// 默认Widget是关闭的
		return get(widgetInUseKeyPrefix + style.toString(), false);
	}
	
	/**
	 * 取得当前周第一天设置
	 * @return 周第一天类型
	 */
	public WeekStart getFirstDayType() {
		// The stored string goes back through WeekStart.valueOf, which throws
		// IllegalArgumentException if it is not a constant name. setFirstDayType writes toString,
		// which matches when the enum keeps the default toString.
		String type = get(firstDayTypeKey, WeekStart.EMonday.toString());
		return WeekStart.valueOf(type);
	}
	
	public void setSkinPath(String skinPath){
		put(skinPathKey, skinPath);
	}
	
	public void setAlreadyShowTip(boolean alreadyShown){
		put(alreadyShowTipKey, alreadyShown);
	}
	
	public int getScreenOrientation() {
		// 默认是竖屏模式
		return get(screenOrientationKey, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void setRecommandAdvtNew(boolean isNew){
		put(recommandAdvtNewKey, isNew);
	}
	
	/**
	 * True only for SCREEN_ORIENTATION_PORTRAIT, which is also the default; any other stored value
	 * counts as not portrait.
	 */
	public boolean isPortrait() {
		return getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}	

	public String getSkinName(){
		return get(skinNameKey, SkinDefaults.defaultSkinName);
	}
	
	public String getSkinPath(){
		return get(skinPathKey, "DefaultSkinPath");
	}

	public Boolean getSkinUseDefault(){
		return get(skinUseDefaultKey, true);
	}
	
	public void clearFirstRun() {
        put(firstRunKey, false);
    }

    /**
     * Defaults to true, so the first run is reported until clearFirstRun stores false; setFirstRun
     * sets it back.
     */
    public boolean isFirstRun() {
        return get(firstRunKey, true);
    }
    
    public void setFirstRun() {
        put(firstRunKey, true);
    }
    
	public boolean isRecommandAdvtNew(){
		return get(recommandAdvtNewKey, false);
	}
	
	/**
	 * Stores the current wall-clock time in milliseconds; getRecommandUpdateTime reads it back
	 * with INVALID_UPDATE_TIME as its default.
	 */
	public void updateRecommandTime(){
		put(recommandUpdateTimeKey, System.currentTimeMillis());
	}

	public Long getRecommandUpdateTime(){
		return get(recommandUpdateTimeKey, INVALID_UPDATE_TIME);
	}
	
	public void clearRecommandUpdateTime(){
		put(recommandUpdateTimeKey, 0);
	}
	
	/**
	 * Defaults to true when never set.
	 */
	public boolean isDynamicBgSwitcher(){
		return get(dynamicBgSwitcherKey, true);
	}
}
