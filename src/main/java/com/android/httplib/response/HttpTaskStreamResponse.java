/*
 * A response that reads its data directly from an input stream.
 */
package com.android.httplib.response;

import java.io.InputStream;

public interface HttpTaskStreamResponse extends HttpTaskResponse {

	void setDataFromStream(InputStream is);
}
