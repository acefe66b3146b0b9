/*
 * A response that is filled from a JSON string.
 */
package com.android.httplib.response;

public interface HttpTaskJsonResponse extends HttpTaskResponse {
	void setDataFromJson(String json);
}
