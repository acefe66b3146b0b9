/*
 * Implements the storage recycle-list listener interface and keeps the holder that built it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class ListRecycleListenerAdapter implements
		FrontiaPCSListenerImpl.ListRecycleListenerImpl {
	final ListRecycleListenerHolder holder;

	ListRecycleListenerAdapter(ListRecycleListenerHolder holder) {
		this.holder = holder;
	}

}
