// Stand-in for the TA framework's file download handler (the framework's HTTP part is not
// available here). AsyncHttpClient.download writes the body into filePath and calls these
// methods on the main looper; setInterrupt(true) stops the download and any later callback.
package com.ta.util.http;

public class FileHttpResponseHandler {
	final String filePath;
	volatile boolean interrupt = false;

	public FileHttpResponseHandler(String filePath) {
		this.filePath = filePath;
	}

	public void setInterrupt(boolean interrupt) {
		this.interrupt = interrupt;
	}

	public void onFailure(Throwable error) {
	}

	/**
	 * rate: bytes per second so far; progress: percent done, or bytes received when the length
	 * is unknown.
	 */
	public void onProgress(String rate, String progress) {
	}

	/**
	 * content is empty: the body is in filePath.
	 */
	public void onSuccess(byte[] content) {
	}
}
