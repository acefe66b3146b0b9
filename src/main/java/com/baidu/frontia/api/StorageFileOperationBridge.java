/*
 * File-operation listener implementation for the BCS side of storage, storing the
 * StorageFileOperationHolder that made it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bcs.FrontiaBCSListenerImpl;

class StorageFileOperationBridge implements FrontiaBCSListenerImpl.FileOperationListenerImpl {

    StorageFileOperationBridge(StorageFileOperationHolder holder) {
        this.holder = holder;
    }

    final StorageFileOperationHolder holder;
}
