/*
 * File-info listener implementation that stores the PcsFileInfoHolder it was created for.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsFileInfoBridge implements FrontiaPCSListenerImpl.FileInfoListenerImpl {

    PcsFileInfoBridge(PcsFileInfoHolder holder) {
        this.holder = holder;
    }

    final PcsFileInfoHolder holder;
}
