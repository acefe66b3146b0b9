/*
 * Cloud-download listener handed to the personal-storage module; it only records the
 * PcsCloudDownloadHolder that made it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsCloudDownloadBridge implements FrontiaPCSListenerImpl.CloudDownloadListenerImpl {

    PcsCloudDownloadBridge(PcsCloudDownloadHolder holder) {
        this.holder = holder;
    }

    final PcsCloudDownloadHolder holder;
}
