/*
 * A response that is filled from the body as plain text.
 */
package com.android.httplib.response;

public interface HttpTaskTextResponse extends HttpTaskResponse {
	void setDataFromText(String text);
}
