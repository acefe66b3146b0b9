/*
 * Holds a FrontiaPersonalStorage, the caller's diff listener and the PcsDiffBridge it builds with
 * this. getListenerImpl returns that bridge so the module-side interface can be passed on.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsDiffHolder {
    final FrontiaPersonalStorage storage;
    FrontiaPCSListenerImpl.DiffListenerImpl listenerImpl;

    PcsDiffHolder(final FrontiaPersonalStorage storage, final FrontiaPersonalStorageListener.DiffListener listener) {

        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new PcsDiffBridge(this);
        this.listener = listener;
    }

    FrontiaPCSListenerImpl.DiffListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    private FrontiaPersonalStorageListener.DiffListener listener;
}
