/*
 * Keeps the context of one user-info request: the FrontiaAuthorization, the user id, the access
 * token and the caller's listener. It also keeps the bridge it builds around itself, and
 * getAuthListener hands that bridge to code expecting an IBaiduListener.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.authorization.IBaiduListener;

class AuthorizationUserInfoHolder {
    final FrontiaAuthorization authorization;

    public AuthorizationUserInfoHolder(final FrontiaAuthorization authorization, final long userId,
            final String accessToken, FrontiaAuthorizationListener.UserInfoListener listener
    ) {
        this.authorization = authorization;
        this.listener = null;
        // Passing this lets the bridge reach this holder's fields later; the bridge constructor
        // only stores the reference, so fields not yet assigned here are not read.
        authListener = new AuthorizationUserInfoBridge(this);
        this.listener = listener;
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public IBaiduListener getAuthListener() {
        return this.authListener;
    }

    private FrontiaAuthorizationListener.UserInfoListener listener;
    private IBaiduListener authListener;
    private long userId;
    private String accessToken;
}
