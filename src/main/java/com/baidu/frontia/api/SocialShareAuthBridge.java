/*
 * Authorization listener used during social sharing, holding the SocialShareAuthHolder it was
 * built for.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.authorization.IBaiduListener;

class SocialShareAuthBridge implements IBaiduListener {

    SocialShareAuthBridge(final SocialShareAuthHolder holder) {
        this.holder = holder;
    }

    final SocialShareAuthHolder holder;

}
