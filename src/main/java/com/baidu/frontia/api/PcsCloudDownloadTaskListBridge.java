/*
 * Task-list listener for the personal-storage module that holds a final link to its
 * PcsCloudDownloadTaskListHolder, set once in the constructor.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsCloudDownloadTaskListBridge implements FrontiaPCSListenerImpl.CloudDownloadTaskListListenerImpl {

    PcsCloudDownloadTaskListBridge(PcsCloudDownloadTaskListHolder holder) {
        this.holder = holder;
    }

    final PcsCloudDownloadTaskListHolder holder;
}
