package com.cloud.calendar.settings;

/**
 * Regions of the about page that a touch can fall on.
 */
enum TouchState {
	ENone,		//无关区域
	EVersion,	//版本号
	ERelease,	//更新日期
	EFocus,		//自己的微博
}
