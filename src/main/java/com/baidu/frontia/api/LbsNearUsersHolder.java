/*
 * Holds a FrontiaLbs and the caller's nearby-users listener. The bridge is built in the
 * constructor with this, so getQueryListener never returns null.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.lbs.LbsQueryTask;

class LbsNearUsersHolder {
	final FrontiaLbs lbs;

	public LbsNearUsersHolder(final FrontiaLbs lbs, FrontiaLbsListener$GetNearUsersListener listener) {
		this.lbs = lbs;
		queryListener = new LbsNearUsersBridge(this);
		this.listener = listener;
	}

	public LbsQueryTask.LbsQueryListener getQueryListener() {
		return this.queryListener;
	}

	private FrontiaLbsListener$GetNearUsersListener listener;
	private LbsQueryTask.LbsQueryListener queryListener;
}
