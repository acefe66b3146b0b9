package com.cloud.calendar.settings;

/**
 * The three tabs of the settings screen.
 */
enum SettingsCategory {
	ESkin,	//皮肤
	ESet,	//设置
	ERecommand,	//推荐
}
