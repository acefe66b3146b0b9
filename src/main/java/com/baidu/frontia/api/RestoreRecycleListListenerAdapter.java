/*
 * Implements the storage restore-recycle-list listener interface and keeps a reference to the
 * holder that built it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class RestoreRecycleListListenerAdapter implements
    FrontiaPCSListenerImpl.RestoreRecycleListListenerImpl {
  final RestoreRecycleListListenerHolder holder;

  RestoreRecycleListListenerAdapter(RestoreRecycleListListenerHolder holder) {
    this.holder = holder;
  }

}
