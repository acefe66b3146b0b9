/*
 * Implements the storage restore-recycle listener interface and keeps a reference to the holder
 * that built it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class RestoreRecycleListenerAdapter implements FrontiaPCSListenerImpl.RestoreRecycleListenerImpl {
  final RestoreRecycleListenerHolder holder;

  RestoreRecycleListenerAdapter(RestoreRecycleListenerHolder holder) {
    this.holder = holder;
  }

}
