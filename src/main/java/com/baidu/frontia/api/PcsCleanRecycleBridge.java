/*
 * Recycle-bin cleaning listener for the personal-storage module, bound to the
 * PcsCleanRecycleHolder that creates it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsCleanRecycleBridge implements FrontiaPCSListenerImpl.CleanRecycleListenerImpl {

    PcsCleanRecycleBridge(PcsCleanRecycleHolder holder) {
        this.holder = holder;
    }

    final PcsCleanRecycleHolder holder;
}
