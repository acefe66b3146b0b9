/*
 * Names a title-bar button action; EEnd marks the end of the values.
 */
package com.android.xylib.ex;

public enum TitleAction {
	EBack,/* 后退按钮 */
	ERightView,
	ELeftView,
	EEnd; /* 结束标记 */
}
