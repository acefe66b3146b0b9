/*
 * Query listener for the LBS module, bound at construction to the LbsCurrentLocationHolder that
 * owns it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.lbs.LbsQueryTask;

class LbsCurrentLocationBridge implements LbsQueryTask.LbsQueryListener {

	LbsCurrentLocationBridge(final LbsCurrentLocationHolder holder) {
		this.holder = holder;
	}

	final LbsCurrentLocationHolder holder;

}
