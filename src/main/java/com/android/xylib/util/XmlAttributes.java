/*
 * Reads attributes without a namespace from the parser's current tag. A missing or empty attribute
 * gives a default: "invalid" for strings, and false, 0 or 0f for the other types. Malformed
 * numbers throw NumberFormatException.
 */
package com.android.xylib.util;

import android.graphics.Color;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Get XmlPullParser Value
 */
public class XmlAttributes
{
    public static String getStringAttribute(XmlPullParser xpp, String attr) {
    	String str = xpp.getAttributeValue(null, attr);
		return TextUtils.isEmpty(str) ? "invalid" : str;
    }
    
    public static boolean getBooleanAttribute(XmlPullParser xpp, String attr) {
    	String str = xpp.getAttributeValue(null, attr);
		return !TextUtils.isEmpty(str) ? Boolean.parseBoolean(str.toLowerCase()) : false;
    }
    
    public static int getColorAttribute(XmlPullParser xpp, String attr) {
    	int color = 0;
    	
    	String strColor = xpp.getAttributeValue(null, attr);
    	if (!TextUtils.isEmpty(strColor)) {
    		// Expects bare hex digits without a leading #; Color.rgb drops any alpha and rebuilds
    		// an opaque color, so FF8000 becomes 0xFFFF8000.
    		int iColor = Integer.parseInt(strColor, 16);
    		color = Color.rgb(Color.red(iColor), Color.green(iColor), Color.blue(iColor));
		}
    	
		return color;
    }
    
    public static int getIntAttribute(XmlPullParser xpp, String attr) {
    	String intStr = xpp.getAttributeValue(null, attr);
		return !TextUtils.isEmpty(intStr) ? Integer.parseInt(intStr) : 0;
    }
    
    public static float getFloatAttribute(XmlPullParser xpp, String attr) {
    	String str = xpp.getAttributeValue(null, attr);
		return !TextUtils.isEmpty(str) ? Float.parseFloat(str) : 0f;
    }
}
