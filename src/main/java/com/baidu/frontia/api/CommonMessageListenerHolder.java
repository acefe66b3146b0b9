/*
 * Pairs a FrontiaPush with the caller's common-message listener. It gives the push module one
 * adapter that points back at this holder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.push.FrontiaPushListenerImpl;

class CommonMessageListenerHolder {
	final FrontiaPush push;
	FrontiaPushListenerImpl.CommonMessageListenerImpl listenerImpl;
	private FrontiaPushListener$CommonMessageListener listener;

	CommonMessageListenerHolder(FrontiaPush push,
			FrontiaPushListener$CommonMessageListener listener) {

		this.push = push;

		this.listenerImpl = new CommonMessageListenerAdapter(this);

		this.listener = listener;

	}

	/**
	 * Returns the adapter built in the constructor, the same object on every call.
	 */
	FrontiaPushListenerImpl.CommonMessageListenerImpl getCommonMessageListener() {

		return this.listenerImpl;

	}

}
