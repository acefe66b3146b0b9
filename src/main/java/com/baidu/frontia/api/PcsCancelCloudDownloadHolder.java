/*
 * Couples a FrontiaPersonalStorage with the caller's cancel listener and a bridge that implements
 * the module-side interface. The constructor stores storage, builds the bridge with this, then
 * stores the listener; getListenerImpl returns the stored bridge.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsCancelCloudDownloadHolder {
    final FrontiaPersonalStorage storage;
    /**
     * Package-private and not final, so code in this package can replace the bridge that
     * getListenerImpl returns.
     */
    FrontiaPCSListenerImpl.CancelCloudDownloadListenerImpl listenerImpl;

    PcsCancelCloudDownloadHolder(final FrontiaPersonalStorage storage, final FrontiaPersonalStorageListener
            .CancelCloudDownloadListener listener) {
        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new PcsCancelCloudDownloadBridge(this);
        this.listener = listener;
    }

    FrontiaPCSListenerImpl.CancelCloudDownloadListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    private FrontiaPersonalStorageListener.CancelCloudDownloadListener listener;
}
