/*
 * Links a FrontiaPersonalStorage to the caller's from-to listener. It builds one adapter, tied
 * back to this holder, to hand to the storage module.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class FileFromToListenerHolder {
  final FrontiaPersonalStorage storage;
  private FrontiaPersonalStorageListener$FileFromToListener listener;
  FrontiaPCSListenerImpl.FileFromToListenerImpl fromToListener;

  FileFromToListenerHolder(FrontiaPersonalStorage storage,
                           FrontiaPersonalStorageListener$FileFromToListener listener) {
    this.storage = storage;
    this.listener = null;
    this.fromToListener = new FileFromToListenerAdapter(this);
    this.listener = listener;
  }

  /**
   * Returns the adapter made in the constructor, the same object on every call.
   */
  FrontiaPCSListenerImpl.FileFromToListenerImpl getFromToListener() {
    return this.fromToListener;
  }
}
