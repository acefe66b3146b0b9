/*
 * Shared string constants: an empty default value and the UTF-8 charset name.
 */
package com.android.httplib;

public class HttpBase {
	public static final String KEmptyValue 	= "";
	public static final String KEncoding_utf8 = "utf-8"; 
}
