/*
 * An EnumStringMap keyed by the enum class passed in; the parser passes RecommandField.
 */
package com.cloud.calendar.settings.recommand;

import com.android.xylib.gesture.EnumStringMap;

public class RecommandItem extends EnumStringMap {

	public RecommandItem(@SuppressWarnings("rawtypes") Class enumType) {
		super(enumType);
	}

}
