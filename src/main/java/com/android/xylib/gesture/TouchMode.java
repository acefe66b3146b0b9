/*
 * States of touch handling: no touch, a single-point move, and phases of a multi-point touch.
 */
package com.android.xylib.gesture;

public enum TouchMode {
	ENone, // 无触点
	ESingleMove, // 单点移动
	EMultiplePrepare, // 多点触屏进入瞬间，第二点落下后的一小段时间
	EMultipleUp,
	EMultipleDown
}
