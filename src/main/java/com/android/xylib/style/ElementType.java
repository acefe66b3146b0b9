/*
 * Element kinds; ElementHolder.setType maps each to BitmapElement, TextElement or SizeElement.
 */
package com.android.xylib.style;

public enum ElementType {
	EBmp,
	EText,
	ESize
}
