/*
 * Wraps a stream with a declared length; only single-byte read and close are forwarded, so bulk
 * reads go byte by byte through InputStream's defaults.
 */
package com.android.xylib.asyncImage;

import java.io.IOException;
import java.io.InputStream;

public class LengthInputStream extends InputStream {
	private int length;
	private InputStream stream;
	
	public LengthInputStream(InputStream source, int length) {
		this.stream = source;
		this.length = length;
	}
	
	public int getLength() {
		return this.length;
	}
	
	@Override
	public int read() throws IOException {
		return this.stream.read();
	}

	@Override
	public void close() throws IOException {
		this.stream.close();
	}
}
