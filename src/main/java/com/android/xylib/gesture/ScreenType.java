/*
 * Screen sizes known to ScreenTypeResolver and LayoutSizer; most names give the two pixel sides,
 * smaller first.
 */
package com.android.xylib.gesture;

public enum ScreenType {
	/**
	 * ScreenTypeResolver never returns this value; unmatched sizes resolve to EType_Default.
	 */
	EScreenTypeNone,
	EType_Default,
	EScreen_240x320, //！	240 x 320
	EScreen_240x400, //! 240 x 400
	EScreen_320x480, //! 320 x 480
	EScreen_480x800, //! 480 x 800
	EScreen_480x854, //! 480 x 854
	EScreen_540x960,
	EScreen_600x1024,
	EScreen_640x960,  //! 640 x 960
	EScreen_720x1184,
	EScreen_720x1280, //! 720 x 1280
	EScreen_800x1232,
	EScreen_800x1205,
	EScreen_800x1280,
}
