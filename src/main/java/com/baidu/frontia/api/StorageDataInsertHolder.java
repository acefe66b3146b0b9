/*
 * Holds the state of one data insert: the FrontiaStorage, the caller's private listener and the
 * bridge created from this holder, which getListenerImpl returns.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bss.FrontiaBSSListenerImpl;

class StorageDataInsertHolder {
    final FrontiaStorage storage;
    FrontiaBSSListenerImpl.DataInsertListenerImpl listenerImpl;

    StorageDataInsertHolder(final FrontiaStorage storage, final FrontiaStorageListener.DataInsertListener listener) {

        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new StorageDataInsertBridge(this);
        this.listener = listener;
    }

    FrontiaBSSListenerImpl.DataInsertListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    private FrontiaStorageListener.DataInsertListener listener;
}
