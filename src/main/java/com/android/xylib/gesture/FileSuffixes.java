package com.android.xylib.gesture;

/**
 * These fields are mutable statics, so any change applies to every caller.
 */
public final class FileSuffixes
{
	//! xml后缀
	public static String xmlSuffix = ".xml";
	//! html后缀
	public static String htmlSuffix = ".html";
}
