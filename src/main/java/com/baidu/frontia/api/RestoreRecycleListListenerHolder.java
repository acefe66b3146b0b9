/*
 * Links a FrontiaPersonalStorage to the caller's restore-recycle-list listener. It creates one
 * adapter, pointing back at this holder, to pass to the storage module.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class RestoreRecycleListListenerHolder {
  final FrontiaPersonalStorage storage;
  private FrontiaPersonalStorageListener$RestoreRecycleListListener listener;
  FrontiaPCSListenerImpl.RestoreRecycleListListenerImpl restoreListListener;

  RestoreRecycleListListenerHolder(
      FrontiaPersonalStorage storage,
      FrontiaPersonalStorageListener$RestoreRecycleListListener listener) {
    this.storage = storage;
    this.listener = null;
    this.restoreListListener = new RestoreRecycleListListenerAdapter(this);
    this.listener = listener;
  }

  /**
   * Returns the adapter made in the constructor, the same object on each call.
   */
  FrontiaPCSListenerImpl.RestoreRecycleListListenerImpl
  getRestoreRecycleListListener() {
    return this.restoreListListener;
  }
}
