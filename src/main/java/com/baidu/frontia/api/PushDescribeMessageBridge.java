/*
 * Describe-message listener for the push module, bound to one PushDescribeMessageHolder; the link
 * is final and set only in the constructor.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.push.FrontiaPushListenerImpl;

/**
 *
 * 桥接类在成员变量中保存对上一层holder对象的引用，holder中也有对其的引用。
 *
 */
class PushDescribeMessageBridge implements FrontiaPushListenerImpl.DescribeMessageListenerImpl {

    PushDescribeMessageBridge(final PushDescribeMessageHolder holder) {
        this.holder = holder;
    }

    final PushDescribeMessageHolder holder;

}
