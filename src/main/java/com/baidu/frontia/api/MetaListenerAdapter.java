/*
 * Implements the storage meta listener interface and stores its creating holder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class MetaListenerAdapter implements FrontiaPCSListenerImpl.MetaListenerImpl {
	final MetaListenerHolder holder;

	MetaListenerAdapter(MetaListenerHolder holder) {
		this.holder = holder;
	}

}
