/*
 * Data-insert listener handed to the storage module; it stores only the StorageDataInsertHolder
 * passed in.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bss.FrontiaBSSListenerImpl;

class StorageDataInsertBridge implements FrontiaBSSListenerImpl.DataInsertListenerImpl {

    StorageDataInsertBridge(StorageDataInsertHolder holder) {
        this.holder = holder;
    }

    final StorageDataInsertHolder holder;
}
