/*
 * Pairs a FrontiaPersonalStorage with the caller's quota listener and builds one adapter that
 * refers back to this holder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class QuotaListenerHolder {
	final FrontiaPersonalStorage storage;
	/**
	 * Package-visible, so classes in this package can read it through the holder.
	 */
	FrontiaPersonalStorageListener$QuotaListener listener;
	FrontiaPCSListenerImpl.QuotaListenerImpl quotaListener;

	QuotaListenerHolder(FrontiaPersonalStorage storage,
			FrontiaPersonalStorageListener$QuotaListener listener) {
		this.storage = storage;
		this.listener = null;
		this.quotaListener = new QuotaListenerAdapter(this);
		this.listener = listener;
	}

	FrontiaPCSListenerImpl.QuotaListenerImpl getQuotaListener() {
		return this.quotaListener;
	}
}
