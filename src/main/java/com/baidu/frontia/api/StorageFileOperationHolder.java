/*
 * Holds the context of one file operation: the storage instance, the caller's listener and a
 * bridge created with this holder. getListenerImpl returns the current listenerImpl, which is the
 * bridge unless it is reassigned.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bcs.FrontiaBCSListenerImpl;

class StorageFileOperationHolder {
    final FrontiaStorage storage;
    FrontiaStorageListener.FileOperationListener listener;
    FrontiaBCSListenerImpl.FileOperationListenerImpl listenerImpl;

    StorageFileOperationHolder(final FrontiaStorage storage, final FrontiaStorageListener.FileOperationListener listener) {

        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new StorageFileOperationBridge(this);
        this.listener = listener;
    }

    FrontiaBCSListenerImpl.FileOperationListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }
}
