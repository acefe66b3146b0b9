/*
 * A response that is filled from the raw body bytes.
 */
package com.android.httplib.response;

public interface HttpTaskByteResponse extends HttpTaskResponse {
	void setDataFromBytes(byte[] data);
}
