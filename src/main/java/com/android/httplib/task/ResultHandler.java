/*
 * Dispatches posted TaskResults on the handler's thread. what 1 finishes the task with its first
 * argument, what 2 forwards all the arguments as progress, and any other value is ignored.
 */
package com.android.httplib.task;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler{

	ResultHandler() {
	}

	@Override
	public void handleMessage(Message message) {
		TaskResult taskResult = (TaskResult) message.obj;
		switch (message.what) {
		default:
			return;

		case 1:
			taskResult.task.finish(taskResult.args[0]);
			break;

		case 2:
			taskResult.task.onProgressUpdate(taskResult.args);
			break;
		}
	}
}
