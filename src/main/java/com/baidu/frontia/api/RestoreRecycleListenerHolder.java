/*
 * Links a FrontiaPersonalStorage to the caller's restore-recycle listener. It creates one adapter,
 * pointing back at this holder, for the storage module.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class RestoreRecycleListenerHolder {
  final FrontiaPersonalStorage storage;
  private FrontiaPersonalStorageListener$RestoreRecycleListener listener;
  FrontiaPCSListenerImpl.RestoreRecycleListenerImpl restoreListener;

  RestoreRecycleListenerHolder(FrontiaPersonalStorage storage,
                               FrontiaPersonalStorageListener$RestoreRecycleListener listener) {
    this.storage = storage;
    this.listener = null;
    this.restoreListener = new RestoreRecycleListenerAdapter(this);
    this.listener = listener;
  }

  /**
   * Returns the adapter made in the constructor, the same object on each call.
   */
  FrontiaPCSListenerImpl.RestoreRecycleListenerImpl getRestoreRecycleListener() {
    return this.restoreListener;
  }
}
