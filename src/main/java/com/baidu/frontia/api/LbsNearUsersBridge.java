/*
 * LBS query listener whose only state is the LbsNearUsersHolder that built it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.lbs.LbsQueryTask;

class LbsNearUsersBridge implements LbsQueryTask.LbsQueryListener {

	LbsNearUsersBridge(final LbsNearUsersHolder holder) {
		this.holder = holder;
	}

	final LbsNearUsersHolder holder;

}
