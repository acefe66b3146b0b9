/*
 * A Callable that holds the params assigned by executeOnExecutor before submission.
 */
package com.android.httplib.task;

import java.util.concurrent.Callable;

abstract class WorkerCallable implements Callable {
	Object params[];

}
