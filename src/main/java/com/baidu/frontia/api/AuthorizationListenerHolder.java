/*
 * Keeps an authorization request's timeout, scope and caller listener together. It also exposes an
 * IBaiduListener bridge built around this holder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.authorization.IBaiduListener;

class AuthorizationListenerHolder {
	final FrontiaAuthorization authorization;

	private FrontiaAuthorizationListener$AuthorizationListener listener = null;
	IBaiduListener baiduListener = null;

	private long timeout;
	private String scope;

	public AuthorizationListenerHolder(
			FrontiaAuthorization authorization, long timeout, String scope, FrontiaAuthorizationListener$AuthorizationListener listener
			) {
		this.authorization = authorization;
		// The bridge receives this holder before listener, timeout and scope are assigned.
		// Anything the bridge constructor reads from the holder is therefore still at its default.
		this.baiduListener = new AuthorizationListenerBridge(this);
		this.listener = listener;
		this.timeout = timeout;
		this.scope = scope;
	}

	IBaiduListener getBaiduListener() {
		return this.baiduListener;
	}
}
