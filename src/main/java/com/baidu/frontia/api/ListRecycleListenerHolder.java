/*
 * Links a FrontiaPersonalStorage to the caller's recycle-list listener. It builds one adapter,
 * pointing back at this holder, for the storage module.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class ListRecycleListenerHolder {
  final FrontiaPersonalStorage storage;
  private FrontiaPersonalStorageListener$ListRecycleListener listener;
  FrontiaPCSListenerImpl.ListRecycleListenerImpl recycleListener;

  ListRecycleListenerHolder(FrontiaPersonalStorage storage,
                            FrontiaPersonalStorageListener$ListRecycleListener listListener) {
    this.storage = storage;
    this.listener = null;
    this.recycleListener = new ListRecycleListenerAdapter(this);
    this.listener = listListener;
  }

  /**
   * Returns the adapter made in the constructor, the same object on each call.
   */
  FrontiaPCSListenerImpl.ListRecycleListenerImpl getRecycleListener() {
    return this.recycleListener;
  }
}
