/*
 * List-message listener passed to the push module; it keeps the PushListMessageHolder that created
 * it as a final field.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.push.FrontiaPushListenerImpl;

/**
 *
 * 桥接类在成员变量中保存对上一层holder对象的引用，holder中也有对其的引用。
 *
 */
class PushListMessageBridge implements FrontiaPushListenerImpl.ListMessageListenerImpl {

    PushListMessageBridge(final PushListMessageHolder holder) {
        this.holder = holder;
    }

    final PushListMessageHolder holder;

}
