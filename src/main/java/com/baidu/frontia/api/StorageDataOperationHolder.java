/*
 * Couples a FrontiaStorage and the caller's data-operation listener with a
 * StorageDataOperationBridge built from this holder. getListenerImpl returns that bridge to the
 * storage module.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bss.FrontiaBSSListenerImpl;

class StorageDataOperationHolder {
    final FrontiaStorage storage;
    FrontiaBSSListenerImpl.DataOperationListenerImpl listenerImpl;

    StorageDataOperationHolder(final FrontiaStorage storage, final FrontiaStorageListener.DataOperationListener listener) {

        this.storage = storage;
        this.listenerImpl = new StorageDataOperationBridge(this);
        this.listener = listener;
    }

    FrontiaBSSListenerImpl.DataOperationListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    private FrontiaStorageListener.DataOperationListener listener;
}
