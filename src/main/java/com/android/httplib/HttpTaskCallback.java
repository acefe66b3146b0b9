/*
 * Lifecycle events an HTTP task reports, each tagged with the task's what value; failures carry an
 * error code, and responses carry the response object.
 */
package com.android.httplib;

import com.android.httplib.response.HttpTaskResponse;

public interface HttpTaskCallback {
	void onHttpTaskAborted(int what);
	void onHttpTaskFailed(int what, int errCode);
	void onHttpTaskPre(int what);
	void onHttpTaskResponseInBackground(int what, HttpTaskResponse response);
	void onHttpTaskSuccess(int what, HttpTaskResponse response);
}
