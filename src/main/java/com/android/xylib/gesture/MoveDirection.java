package com.android.xylib.gesture;

/**
 * Direction of a move. EMoveNone is the default.
 */
public enum MoveDirection {
	EMoveNone, //! 默认
	EMoveLeft, //! 向左移动
	EMoveRight, //! 向右移动
	EMoveUp,	//！ 向上
	EMoveDown	//! 向下
}
