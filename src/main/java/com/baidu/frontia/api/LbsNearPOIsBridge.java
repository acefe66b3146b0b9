/*
 * LBS query listener that holds the LbsNearPOIsHolder that created it; the reference is final.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.lbs.LbsQueryTask;

class LbsNearPOIsBridge implements LbsQueryTask.LbsQueryListener {

	LbsNearPOIsBridge(final LbsNearPOIsHolder holder) {
		this.holder = holder;
	}

	final LbsNearPOIsHolder holder;

}
