/*
 * Module-side file-operation listener; its only state is the PcsFileOperationHolder that
 * constructed it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsFileOperationBridge implements FrontiaPCSListenerImpl.FileOperationListenerImpl {

    PcsFileOperationBridge(PcsFileOperationHolder holder) {
        this.holder = holder;
    }

    final PcsFileOperationHolder holder;
}
