/*
 * Implements the storage quota listener interface and stores its creating holder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class QuotaListenerAdapter implements
		FrontiaPCSListenerImpl.QuotaListenerImpl {
	final QuotaListenerHolder holder;

	QuotaListenerAdapter(QuotaListenerHolder holder) {
		this.holder = holder;
	}

}
