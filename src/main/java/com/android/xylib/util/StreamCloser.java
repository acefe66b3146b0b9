/*
 * Closes streams without passing on IOException: a null stream is skipped, and a close failure is
 * only logged through DebugLog, never rethrown.
 */
package com.android.xylib.util;

import com.android.xylib.gesture.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCloser {

	private static final String TAG = StreamCloser.class.getSimpleName();

	public static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				DebugLog.debug(TAG, e);
			}
		}
	}

	public static void closeQuietly(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				DebugLog.info(TAG, e);
			}
		}
	}

}
