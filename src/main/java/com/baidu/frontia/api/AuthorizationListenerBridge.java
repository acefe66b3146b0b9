/*
 * Supplies an IBaiduListener to the authorization module for an AuthorizationListenerHolder; the
 * final holder field is set once, in the constructor.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.authorization.IBaiduListener;

/**
 *
 * 桥接类在成员变量中保存对上一层holder对象的引用，holder中也有对其的引用。
 *
 */
class AuthorizationListenerBridge implements IBaiduListener {

	AuthorizationListenerBridge(final AuthorizationListenerHolder holder) {
		this.holder = holder;
	}

	final AuthorizationListenerHolder holder;

}
