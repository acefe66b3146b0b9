/*
 * Gathers a FrontiaStorage, the caller's file-list listener and a bridge created with this. The
 * constructor clears the listener, builds the bridge, then stores the caller's listener, so the
 * field ends up as passed.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bcs.FrontiaBCSListenerImpl;

class StorageFileListHolder {
    final FrontiaStorage storage;
    FrontiaStorageListener.FileListListener listener;
    FrontiaBCSListenerImpl.FileListListenerImpl listenerImpl;

    StorageFileListHolder(final FrontiaStorage storage, final FrontiaStorageListener.FileListListener listener) {

        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new StorageFileListBridge(this);
        this.listener = listener;
    }

    FrontiaBCSListenerImpl.FileListListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }
}
