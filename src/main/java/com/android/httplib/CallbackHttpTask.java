/*
 * Relays task lifecycle hooks to an HttpTaskCallback, passing the task's what value with each
 * call. It also keeps the executer's task map current. The task is put under its what key when it
 * starts and removed when it ends by abort, failure or success. The background-response hook only
 * reports and leaves the map alone.
 */
package com.android.httplib;

import android.content.Context;

import com.android.httplib.response.HttpTaskResponse;
import com.android.httplib.task.HttpTask;

class CallbackHttpTask extends HttpTask {

	final HttpTaskExecuter executer;
	private final HttpTaskCallback callback;
	
	CallbackHttpTask(HttpTaskExecuter executer, Context context, HttpTaskCallback callback) {
		super(context);
		this.executer = executer;
		this.callback = callback;		
	}

	@Override
	protected void onTaskAborted() {
		callback.onHttpTaskAborted(getWhat());
		executer.mHttpTaskMap.remove(Integer.valueOf(getWhat()));
	}

	@Override
	protected void onTaskFailed(int errCode) {
		callback.onHttpTaskFailed(getWhat(), errCode);
		executer.mHttpTaskMap.remove(Integer.valueOf(getWhat()));
	}

	@Override
	protected void onTaskPre() {
		// Stored before the callback runs, so the map already holds this task while onHttpTaskPre
		// executes.
		executer.mHttpTaskMap.put(getWhat(), this);
		callback.onHttpTaskPre(getWhat());
	}

	@Override
	protected void onTaskResponseInBackground(HttpTaskResponse response) {
		callback.onHttpTaskResponseInBackground(getWhat(), response);
	}

	@Override
	protected void onTaskSuccess(HttpTaskResponse response) {
		callback.onHttpTaskSuccess(getWhat(), response);
		executer.mHttpTaskMap.remove(Integer.valueOf(getWhat()));
		
	}

}
