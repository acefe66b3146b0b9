/*
 * Holds a FrontiaStorage, the caller's data-info listener and a bridge built with this holder.
 * Both listener fields are package-private and not final, so package code may replace them after
 * construction.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bss.FrontiaBSSListenerImpl;

class StorageDataInfoHolder {
    final FrontiaStorage storage;
    FrontiaStorageListener.DataInfoListener listener;
    FrontiaBSSListenerImpl.DataInfoListenerImpl listenerImpl;

    StorageDataInfoHolder(final FrontiaStorage storage, final FrontiaStorageListener.DataInfoListener listener) {

        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new StorageDataInfoBridge(this);
        this.listener = listener;
    }

    FrontiaBSSListenerImpl.DataInfoListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }
}
