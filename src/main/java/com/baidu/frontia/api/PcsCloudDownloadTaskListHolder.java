/*
 * Bundles the storage instance and the caller's task-list listener with a bridge that implements
 * the module's interface. The bridge receives this before the listener is assigned; since the
 * bridge constructor only stores the reference, that order has no effect.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsCloudDownloadTaskListHolder {
    final FrontiaPersonalStorage storage;
    FrontiaPCSListenerImpl.CloudDownloadTaskListListenerImpl listenerImpl;

    PcsCloudDownloadTaskListHolder(final FrontiaPersonalStorage storage,
                       final FrontiaPersonalStorageListener.CloudDownloadTaskListListener listener) {
        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new PcsCloudDownloadTaskListBridge(this);
        this.listener = listener;
    }

    FrontiaPCSListenerImpl.CloudDownloadTaskListListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    private FrontiaPersonalStorageListener.CloudDownloadTaskListListener listener;
}
