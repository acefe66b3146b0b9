package com.cloud.xycalendarlib.helper;

/**
 * EAnimEnd counts the real types and gets no animation, so new types go before it.
 */
public enum AnimationType {
	EFade_MinToMax,
	EFade_MaxToMin,
	//notice: should always be the last type
	EAnimEnd,
}
