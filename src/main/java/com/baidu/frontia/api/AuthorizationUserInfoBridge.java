/*
 * Gives the authorization module an IBaiduListener tied to one AuthorizationUserInfoHolder, which
 * creates this bridge.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.authorization.IBaiduListener;

class AuthorizationUserInfoBridge implements IBaiduListener {

    AuthorizationUserInfoBridge(final AuthorizationUserInfoHolder holder) {
        this.holder = holder;
    }

    final AuthorizationUserInfoHolder holder;

}
