/*
 * Data-operation listener implementation that keeps a final reference to the
 * StorageDataOperationHolder that constructed it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bss.FrontiaBSSListenerImpl;

class StorageDataOperationBridge implements FrontiaBSSListenerImpl.DataOperationListenerImpl {

    StorageDataOperationBridge(StorageDataOperationHolder holder) {
        this.holder = holder;
    }

    final StorageDataOperationHolder holder;
}
