/*
 * Holds one string per constant of an enum class, backed by an EnumMap that is filled with empty
 * strings on construction.
 */
package com.android.xylib.gesture;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Enumeration;
import java.util.Map;

public class EnumStringMap implements Serializable {
	protected Map values = null;
	private Class enumClass;

	public EnumStringMap(Class enumClass) {
		this.enumClass = enumClass;
		values = new EnumMap(enumClass);
		// Every constant starts with "", so get returns "" rather than null for a key that was
		// never set.
		this.resetAll();
	}
	// 获取一个枚举值对应的string值
	public String get(Enum key) {
		return (String) values.get(key);       
	}
	// 设置所有枚举值对应的string值为空
	public void resetAll() {
		for (Enum key : ((Enum[]) (this.enumClass.getEnumConstants()))) {
			values.put(key, "");
		}
	}
	// 设置一个枚举值对应的string值
	public void put(Enum key, Object object) {
		// Each non-null object is stored as its text form; null and empty text leave the current
		// value unchanged, so only resetAll clears a value back to "".
		if (object != null) {
			String strVal = null;
			if (object instanceof String) {
				strVal = (String) object;
			} else if (object instanceof Enumeration) {
				strVal = object.toString();
			} else {
				strVal = String.valueOf(object);
			}
			if (!TextUtils.isEmpty(strVal)) {
				values.put(key, strVal);
			}            
		}        
	}
}
