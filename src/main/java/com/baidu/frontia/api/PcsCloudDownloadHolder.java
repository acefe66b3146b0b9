/*
 * Holds the state of one cloud download: the FrontiaPersonalStorage, the caller's listener and a
 * PcsCloudDownloadBridge built around this holder. getListenerImpl returns whatever listenerImpl
 * currently holds, which is that bridge unless package code reassigns it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsCloudDownloadHolder {
    final FrontiaPersonalStorage storage;
    FrontiaPCSListenerImpl.CloudDownloadListenerImpl listenerImpl;

    PcsCloudDownloadHolder(final FrontiaPersonalStorage storage,
                       final FrontiaPersonalStorageListener.CloudDownloadListener listener) {
        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new PcsCloudDownloadBridge(this);
        this.listener = listener;
    }

    FrontiaPCSListenerImpl.CloudDownloadListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    private FrontiaPersonalStorageListener.CloudDownloadListener listener;
}
