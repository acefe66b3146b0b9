/*
 * Data-info listener for the storage module's BSS interface, keeping the StorageDataInfoHolder
 * that created it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bss.FrontiaBSSListenerImpl;

class StorageDataInfoBridge implements FrontiaBSSListenerImpl.DataInfoListenerImpl {
    StorageDataInfoBridge(StorageDataInfoHolder holder) {
        this.holder = holder;
    }

    final StorageDataInfoHolder holder;
}
