/*
 * Layers YearBitmaps.loadYearLayer can produce: foreground or logo.
 */
package com.cloud.calendar.util.bitmap;

public enum YearBitmapType {
	EFg, ELogo
}
