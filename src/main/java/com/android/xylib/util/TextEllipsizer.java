/*
 * Cuts text to an estimated width: ideographs cost chineseCharWidth and any other character half
 * of it, using integer division. The suffix is added only when the loop stopped early. With width
 * 20 and maxWidth 50, two letters and two ideographs cost 10, 20, 40 and 60, so three characters
 * are kept.
 */
package com.android.xylib.util;

import android.text.TextUtils;

public class TextEllipsizer {
	public static String ellipsize(String text, int chineseCharWidth, int maxWidth, String ellipsizeText) {
		int endIndex = 0;
		StringBuilder builder;
		int currentMaxLen;
		int halfWidth = chineseCharWidth / 2;

		char[] chars = text.toCharArray();	
		currentMaxLen = 0;
		for (int i = 0; i < text.length(); i++) {
			// The CJK unified ideographs block, 0x4e00 to 0x9fa5.
			if (chars[i] >= 0x4e00 && chars[i] <= 0x9fa5) {
				currentMaxLen = currentMaxLen + chineseCharWidth;
			} else {
				currentMaxLen = currentMaxLen + halfWidth;
			}

			if (currentMaxLen > maxWidth) {
				break;
			}

			endIndex++;
		}

		builder = new StringBuilder();
		builder.append(text.substring(0, endIndex));

		if  (currentMaxLen > maxWidth && !TextUtils.isEmpty(ellipsizeText)) {
			builder.append(ellipsizeText);
		}

		return builder.toString();
	}
}
