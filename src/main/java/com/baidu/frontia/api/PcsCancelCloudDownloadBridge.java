/*
 * Implements the personal-storage module's cancel-cloud-download listener for a
 * PcsCancelCloudDownloadHolder and keeps a final reference back to it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsCancelCloudDownloadBridge implements FrontiaPCSListenerImpl.CancelCloudDownloadListenerImpl {

    PcsCancelCloudDownloadBridge(PcsCancelCloudDownloadHolder holder) {
        this.holder = holder;
    }

    final PcsCancelCloudDownloadHolder holder;
}
