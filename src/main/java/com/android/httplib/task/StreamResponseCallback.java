/*
 * Hands the HTTP client's input stream straight to the response object. The response must
 * implement HttpTaskStreamResponse, or the cast in onInputStream throws ClassCastException.
 */
package com.android.httplib.task;

import com.android.httplib.response.HttpTaskResponse;
import com.android.httplib.response.HttpTaskStreamResponse;
import com.android.httplib.task.client.HttpTaskClient$InputStreamCallback;

import java.io.InputStream;

class StreamResponseCallback implements HttpTaskClient$InputStreamCallback {

	final HttpTask task;

	private final HttpTaskResponse response;


	StreamResponseCallback( HttpTask task, HttpTaskResponse response) {
	
		this.task = task;
		
		this.response =  response;
	}

	@Override
	public void onInputStream(InputStream is) {
		((HttpTaskStreamResponse)response).setDataFromStream(is);
	}
}
