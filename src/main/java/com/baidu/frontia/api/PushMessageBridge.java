/*
 * Push-message listener implementation whose single field is the PushMessageHolder passed to its
 * constructor.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.push.FrontiaPushListenerImpl;

/**
 *
 * 桥接类在成员变量中保存对上一层holder对象的引用，holder中也有对其的引用。
 *
 */
class PushMessageBridge implements FrontiaPushListenerImpl.PushMessageListenerImpl {

    PushMessageBridge(final PushMessageHolder holder) {
        this.holder = holder;
    }

    final PushMessageHolder holder;

}
