/*
 * Couples a FrontiaPersonalStorage and the caller's file-operation listener with a bridge built
 * from this holder. The constructor sets listener to null, creates the bridge, then stores the
 * caller's listener as given, without any check.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsFileOperationHolder {
    final FrontiaPersonalStorage storage;
    FrontiaPCSListenerImpl.FileOperationListenerImpl listenerImpl;

    PcsFileOperationHolder(final FrontiaPersonalStorage storage,
                       final FrontiaPersonalStorageListener.FileOperationListener listener) {

        this.storage = storage;
        this.listener = null;
        this.listenerImpl = new PcsFileOperationBridge(this);
        this.listener = listener;
    }

    FrontiaPCSListenerImpl.FileOperationListenerImpl getListenerImpl() {
        return this.listenerImpl;
    }

    FrontiaPersonalStorageListener.FileOperationListener listener;
}
