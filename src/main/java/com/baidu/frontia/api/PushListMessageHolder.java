/*
 * Stores a FrontiaPush and the caller's list-message listener. It builds a PushListMessageBridge
 * with this so that getListenerImpl can return it to the push module.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.push.FrontiaPushListenerImpl;

class PushListMessageHolder {
    final FrontiaPush push;
    FrontiaPushListenerImpl.ListMessageListenerImpl listenerImpl;

    PushListMessageHolder(final FrontiaPush push, final FrontiaPushListener.ListMessageListener listener) {

        this.push = push;
        listenerImpl = new PushListMessageBridge(this);
        this.listener = listener;
    }

    FrontiaPushListenerImpl.ListMessageListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    private FrontiaPushListener.ListMessageListener listener;
}
