package com.android.xylib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base for a named private preferences file; subclasses supply the store name and share these
 * typed getters.
 */
public abstract class PreferenceStore {

	protected SharedPreferences prefs = null;

	public PreferenceStore(Context context, String storeName) {
		prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
	}
	
	public long get(String key, long defValue) {
		return PrefsHelper.getLong(prefs, key, defValue);
	}	
	
	public Boolean get(String key, boolean defValue) {
		return PrefsHelper.getBoolean(prefs, key, defValue); 
	}
	
	public Integer get(String key, int defValue) {
		return PrefsHelper.getInt(prefs, key, defValue);
	}	
	
	public String get(String key, String defValue) {
		return PrefsHelper.getString(prefs, key, defValue);
	}
	
	/**
	 * save the object in the shared strore
	 * @param key
	 * @param value object be saved
	 */
	synchronized public boolean put(String key, Object value) {
		// Synchronized on this store, so concurrent put calls through one instance run one at
		// a time.
		return PrefsHelper.putValue(prefs, key, value);		
	}
}
