/*
 * Pairs a FrontiaLbs with the caller's current-location listener and builds a bridge around
 * itself. getQueryListener returns that bridge as the LbsQueryListener for the query task.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.lbs.LbsQueryTask;

class LbsCurrentLocationHolder {
	final FrontiaLbs lbs;

	public LbsCurrentLocationHolder(final FrontiaLbs lbs, FrontiaLbsListener$GetCurrentLocationListener listener) {
		this.lbs = lbs;
		queryListener = new LbsCurrentLocationBridge(this);
		this.listener = listener;
	}

	public LbsQueryTask.LbsQueryListener getQueryListener() {
		return this.queryListener;
	}

	private FrontiaLbsListener$GetCurrentLocationListener listener;
	private LbsQueryTask.LbsQueryListener queryListener;
}
