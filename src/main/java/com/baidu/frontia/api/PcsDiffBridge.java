/*
 * Diff listener for the personal-storage module that keeps the PcsDiffHolder it belongs to.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class PcsDiffBridge implements FrontiaPCSListenerImpl.DiffListenerImpl {

    PcsDiffBridge(PcsDiffHolder holder) {
        this.holder = holder;
    }

    final PcsDiffHolder holder;
}
