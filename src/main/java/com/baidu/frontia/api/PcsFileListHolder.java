/*
 * Holds the state of one file listing: the storage object, the caller's listener and the bridge
 * that implements the module's callback interface. Both listener and listenerImpl are
 * package-private and can be changed after construction.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsFileListHolder {
    final FrontiaPersonalStorage storage;
    FrontiaPCSListenerImpl.FileListListenerImpl listenerImpl;

    PcsFileListHolder(final FrontiaPersonalStorage storage, final FrontiaPersonalStorageListener.FileListListener
            listener) {

        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new PcsFileListBridge(this);
        this.listener = listener;
    }

    FrontiaPCSListenerImpl.FileListListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    FrontiaPersonalStorageListener.FileListListener listener;
}
