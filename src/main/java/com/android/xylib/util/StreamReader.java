/*
 * Reads a whole stream into a String: bytes are copied in 1024-byte chunks to a memory buffer,
 * decoded with the platform default charset, and stripped of every newline.
 */
package com.android.xylib.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamReader {
	
	private static final String TAG = StreamReader.class.getSimpleName();
	
	public static String readToString(InputStream in) {
		String result = null;
		ByteArrayOutputStream out = null;
		
		try {
			out = new ByteArrayOutputStream();
			byte[] bytes;
			
			bytes = new byte[1024];
			
			int len;
			while ((len = in.read(bytes)) != -1) {
				out.write(bytes, 0, len);
			}
			
			result = new String(out.toByteArray()).replaceAll("\n", "");
			
		} catch (Throwable t) {
			// read errors are passed on to the caller unchecked
			throw rethrow(t);
		}
			
		return result;
	}

	/**
	 * The cast to T is erased, so the original Throwable is thrown as is without being declared,
	 * and the method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
