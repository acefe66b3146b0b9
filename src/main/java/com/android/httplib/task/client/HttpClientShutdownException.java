/*
 * Checked exception with a fixed message saying the HttpTaskClient was already released.
 */
package com.android.httplib.task.client;

/**
 * Shutdown Exception
 */
public class HttpClientShutdownException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpClientShutdownException() {
		super("HttpTaskClient aldready Released");
	}
}
