/*
 * Keeps the state of one share request: the FrontiaSocialShare, the share id, the text, the title
 * and the caller's listener. It creates a SocialShareAuthBridge with this and exposes it through
 * getAuthListener as an IBaiduListener.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.authorization.IBaiduListener;

class SocialShareAuthHolder {
    final FrontiaSocialShare share;

    public SocialShareAuthHolder(final FrontiaSocialShare share, final long shareId, final String text,
            final String title, FrontiaSocialShareListener listener) {
        this.share = share;
        authListener = new SocialShareAuthBridge(this);
        this.listener = listener;
        this.shareId = shareId;
        this.title = title;
        this.text = text;
    }

    public IBaiduListener getAuthListener() {
        return this.authListener;
    }

    private FrontiaSocialShareListener listener;
    private IBaiduListener authListener;
    private long shareId;
    private String title;
    private String text;
}
