/*
 * Implements the push common-message listener interface and stores the holder that created it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.push.FrontiaPushListenerImpl;

class CommonMessageListenerAdapter implements FrontiaPushListenerImpl.CommonMessageListenerImpl {
	final CommonMessageListenerHolder holder;

	CommonMessageListenerAdapter(CommonMessageListenerHolder holder) {
		this.holder = holder;

	}

}
