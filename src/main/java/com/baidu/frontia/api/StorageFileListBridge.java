/*
 * File-list listener for the storage module's BCS interface, bound to one StorageFileListHolder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.storage.bcs.FrontiaBCSListenerImpl;

class StorageFileListBridge implements FrontiaBCSListenerImpl.FileListListenerImpl {

    StorageFileListBridge(StorageFileListHolder holder) {
        this.holder = holder;
    }

    final StorageFileListHolder holder;
}
