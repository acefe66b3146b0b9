/*
 * Holds a FrontiaPush, the caller's describe-message listener and the bridge built around this
 * holder, which getListenerImpl returns. The listener field is private, so only this class touches
 * it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.push.FrontiaPushListenerImpl;

class PushDescribeMessageHolder {
    final FrontiaPush push;
    FrontiaPushListenerImpl.DescribeMessageListenerImpl listenerImpl;

    PushDescribeMessageHolder(final FrontiaPush push, final FrontiaPushListener.DescribeMessageListener listener) {

        this.push = push;
        listenerImpl = new PushDescribeMessageBridge(this);
        this.listener = listener;
    }

    FrontiaPushListenerImpl.DescribeMessageListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    private FrontiaPushListener.DescribeMessageListener listener;
}
