/*
 * Joins a FrontiaPersonalStorage, the caller's file-info listener and a bridge built around this
 * holder, and getListenerImpl returns that bridge.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsFileInfoHolder {
    final FrontiaPersonalStorage storage;
    FrontiaPCSListenerImpl.FileInfoListenerImpl listenerImpl;

    PcsFileInfoHolder(final FrontiaPersonalStorage storage, final FrontiaPersonalStorageListener.FileInfoListener
            listener) {

        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new PcsFileInfoBridge(this);
        this.listener = listener;
    }

    FrontiaPCSListenerImpl.FileInfoListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    /**
     * Package-private, so classes in this package can read or replace the caller's listener
     * directly.
     */
    FrontiaPersonalStorageListener.FileInfoListener listener;
}
