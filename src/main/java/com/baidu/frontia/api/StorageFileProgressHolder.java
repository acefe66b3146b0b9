/*
 * Links a FrontiaStorage and the caller's progress listener to a StorageFileProgressBridge built
 * from this holder. The bridge can reach both package-private fields through its holder reference.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bcs.FrontiaBCSListenerImpl;

class StorageFileProgressHolder {
    final FrontiaStorage storage;
    FrontiaStorageListener.FileProgressListener listener;
    FrontiaBCSListenerImpl.FileProgressListenerImpl listenerImpl;

    StorageFileProgressHolder(final FrontiaStorage storage, final FrontiaStorageListener.FileProgressListener listener) {

        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new StorageFileProgressBridge(this);
        this.listener = listener;
    }

    FrontiaBCSListenerImpl.FileProgressListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }
}
