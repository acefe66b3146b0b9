/*
 * Progress listener handed to the BCS storage module; it keeps a final link to its
 * StorageFileProgressHolder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bcs.FrontiaBCSListenerImpl;

class StorageFileProgressBridge implements FrontiaBCSListenerImpl.FileProgressListenerImpl {

    StorageFileProgressBridge(StorageFileProgressHolder holder) {
        this.holder = holder;
    }

    final StorageFileProgressHolder holder;
}
