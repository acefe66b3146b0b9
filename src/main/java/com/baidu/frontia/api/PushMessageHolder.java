/*
 * Ties a FrontiaPush and the caller's push-message listener to one PushMessageBridge created in
 * the constructor. getListenerImpl returns that bridge unless package code reassigns listenerImpl.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.push.FrontiaPushListenerImpl;

class PushMessageHolder {
    final FrontiaPush push;
    FrontiaPushListenerImpl.PushMessageListenerImpl listenerImpl;

    PushMessageHolder(final FrontiaPush push, final FrontiaPushListener.PushMessageListener listener) {

        this.push = push;
        listenerImpl = new PushMessageBridge(this);
        this.listener = listener;
    }

    FrontiaPushListenerImpl.PushMessageListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    private FrontiaPushListener.PushMessageListener listener;
}
