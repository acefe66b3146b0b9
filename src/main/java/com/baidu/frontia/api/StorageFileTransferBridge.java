/*
 * File-transfer listener for the BCS storage interface whose only field is the
 * StorageFileTransferHolder passed to its constructor.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bcs.FrontiaBCSListenerImpl;

class StorageFileTransferBridge implements FrontiaBCSListenerImpl.FileTransferListenerImpl {

    StorageFileTransferBridge(StorageFileTransferHolder holder) {
        this.holder = holder;
    }

    final StorageFileTransferHolder holder;
}
