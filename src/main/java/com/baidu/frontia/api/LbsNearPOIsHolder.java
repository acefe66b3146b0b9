/*
 * Binds a FrontiaLbs to the caller's nearby-POI listener. The constructor creates one bridge per
 * holder, and getQueryListener returns that same instance on every call.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.lbs.LbsQueryTask;

class LbsNearPOIsHolder {
	final FrontiaLbs lbs;

	public LbsNearPOIsHolder(final FrontiaLbs lbs, FrontiaLbsListener$GetNearPOIsListener listener) {
		this.lbs = lbs;
		queryListener = new LbsNearPOIsBridge(this);
		this.listener = listener;
	}

	public LbsQueryTask.LbsQueryListener getQueryListener() {
		return this.queryListener;
	}

	private FrontiaLbsListener$GetNearPOIsListener listener;
	private LbsQueryTask.LbsQueryListener queryListener;
}
