/*
 * Keeps the storage object, the caller's clean-recycle listener and the module-side bridge for one
 * request. The constructor creates the bridge with this as its holder, so each holder has its own
 * bridge.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsCleanRecycleHolder {
    final FrontiaPersonalStorage storage;
    FrontiaPCSListenerImpl.CleanRecycleListenerImpl listenerImpl;

    PcsCleanRecycleHolder(final FrontiaPersonalStorage storage, final FrontiaPersonalStorageListener
            .CleanRecycleListener listener) {
        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new PcsCleanRecycleBridge(this);
        this.listener = listener;
    }

    FrontiaPCSListenerImpl.CleanRecycleListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    private FrontiaPersonalStorageListener.CleanRecycleListener listener;
}
