/*
 * Reads and writes typed SharedPreferences entries. putValue checks the runtime type of the value
 * and hands it to a writer that opens an editor, stores one key and returns the result of a
 * synchronous commit. Values that are not Integer, String, Long or Boolean but are Serializable
 * are Java-serialized, Base64-encoded and saved as a string. The getters pass straight to
 * SharedPreferences and return the default when the key is absent.
 */
package com.android.xylib.prefs;

import android.content.SharedPreferences;
import android.util.Base64;

import com.android.xylib.gesture.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class PrefsHelper {

	private static final String logTag = PrefsHelper.class.getSimpleName();
	
	static public long getLong(final SharedPreferences prefs, String key, 
			long defValue) {
		return prefs.getLong(key, defValue);
	}
	
	static public Boolean getBoolean(final SharedPreferences prefs, String key, 
			boolean defValue) {
		return prefs.getBoolean(key, defValue); 
	}
	
	static public Integer getInt(final SharedPreferences prefs, String key, 
			int defValue) {
		return prefs.getInt(key, defValue);
	}	
	
	static public String getString(final SharedPreferences prefs, String key, 
			String defValue) {
		return prefs.getString(key, defValue);
	}
	
	/**
	 * put serializable object into storage
	 * @param key
	 * @param serializable
	 */
	static private boolean writeSerializable(final SharedPreferences prefs,
			String key, 
			Serializable	serializable) {		
		// The result stays false if serialization throws; the IOException is logged and reported
		// as a failed write.
		boolean r = false;
		ByteArrayOutputStream bOutput = new ByteArrayOutputStream();
		ObjectOutputStream oOutput;
		try {
			oOutput = new ObjectOutputStream(bOutput);
			oOutput.writeObject(serializable);
			// Base64.DEFAULT wraps long output with line breaks, and the stored value is this
			// encoded text rather than the raw bytes.
			String str = new String(Base64.encode(bOutput.toByteArray(), Base64.DEFAULT));
			// The commit result of the string write is what the caller gets.
			boolean stored = writeString(prefs, key, str);
			oOutput.close();
			bOutput.close();
			r = stored;
		} catch (IOException e) {
			DebugLog.info(logTag, e);
		}
		return r;
	}
	
	
	static private boolean writeBoolean(final SharedPreferences prefs,
			String key, Boolean value) {
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean(key, value);
		return e.commit();
	}
	
	static private boolean writeInt(final SharedPreferences prefs,
			String key, Integer value) {
		SharedPreferences.Editor e = prefs.edit();
		e.putInt(key, value);
		return e.commit();
	}
	
	static private boolean writeLong(final SharedPreferences prefs,
			String key, Long value) {
		SharedPreferences.Editor e = prefs.edit();
		e.putLong(key, value);
		return e.commit();
	}
	
	/**
	 * save the object in the shared strore
	 * @param key
	 * @param value object be saved
	 */
	static public boolean putValue(final SharedPreferences prefs,
			String key, Object value) {
		boolean r = false;

		// Order matters: Integer, String, Long and Boolean are themselves Serializable, so they
		// must be tested before the Serializable branch or they would be stored as encoded
		// strings. A Double matches none of them and takes the Serializable path.
		if (value instanceof Integer) {
			r = writeInt(prefs, key, (Integer)value);
		} else if (value instanceof String) {
			r = writeString(prefs, key, (String)value);
		} else if (value instanceof Long) {
			r = writeLong(prefs, key, (Long)value);
		} else if (value instanceof Boolean) {
			r = writeBoolean(prefs, key, (Boolean)value);
		} else if (value instanceof Serializable) {
			r = writeSerializable(prefs, key, (Serializable)value);
		} else if (value instanceof ArrayList) {
			ArrayList a = (ArrayList)value;
			for (int ii = 0; ii < a.size(); ++ii) {
				if (!putValue(prefs, key + ii, a.get(ii))) {
					return r;
				}
			}
			r = true;
		} else {
			// A null value fails every instanceof test and lands here, so the call returns false.
			DebugLog.debug(logTag, "未知类型 = " + value);
		}
		return r;
	}
	
	static private boolean writeString(final SharedPreferences prefs,
			String key, String value) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		return edit.commit();
	}	
}
