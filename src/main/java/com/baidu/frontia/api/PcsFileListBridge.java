/*
 * File-list listener for the personal-storage module, with a final reference to its
 * PcsFileListHolder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsFileListBridge implements FrontiaPCSListenerImpl.FileListListenerImpl {

    PcsFileListBridge(PcsFileListHolder holder) {
        this.holder = holder;
    }

    final PcsFileListHolder holder;
}
