/*
 * Pairs a FrontiaPersonalStorage with the caller's meta listener and builds one adapter that
 * refers back to this holder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class MetaListenerHolder {
	final FrontiaPersonalStorage storage;
	private FrontiaPersonalStorageListener$MetaListener listener;
	FrontiaPCSListenerImpl.MetaListenerImpl metaListener;

	MetaListenerHolder(FrontiaPersonalStorage storage,
			FrontiaPersonalStorageListener$MetaListener listener) {
		this.storage = storage;
		this.listener = null;
		this.metaListener = new MetaListenerAdapter(this);
		this.listener = listener;
	}

	/**
	 * Returns the adapter created in the constructor.
	 */
	FrontiaPCSListenerImpl.MetaListenerImpl getMetaListener() {
		return this.metaListener;
	}
}
