/*
 * Holds a FrontiaStorage, the caller's file-transfer listener and a bridge created with this. The
 * holder and the bridge reference each other, and getListenerImpl returns the bridge.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bcs.FrontiaBCSListenerImpl;

class StorageFileTransferHolder {
    final FrontiaStorage storage;
    FrontiaStorageListener.FileTransferListener listener;
    FrontiaBCSListenerImpl.FileTransferListenerImpl listenerImpl;

    StorageFileTransferHolder(final FrontiaStorage storage, final FrontiaStorageListener.FileTransferListener listener) {

        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new StorageFileTransferBridge(this);
        this.listener = listener;
    }

    FrontiaBCSListenerImpl.FileTransferListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }
}
