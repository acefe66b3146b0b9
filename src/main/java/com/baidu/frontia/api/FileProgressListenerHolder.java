/*
 * Links a FrontiaPersonalStorage to the caller's progress listener. It builds a single adapter,
 * pointing back to this holder, for the storage module to receive.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class FileProgressListenerHolder {
  final FrontiaPersonalStorage storage;
  private FrontiaPersonalStorageListener$FileProgressListener listener;
  FrontiaPCSListenerImpl.FileProgressListenerImpl progressListener;

  FileProgressListenerHolder(FrontiaPersonalStorage storage,
                             FrontiaPersonalStorageListener$FileProgressListener listener) {
    this.storage = storage;
    this.listener = null;
    this.progressListener = new FileProgressListenerAdapter(this);
    this.listener = listener;
  }

  /**
   * Returns the adapter made in the constructor, the same object on each call.
   */
  FrontiaPCSListenerImpl.FileProgressListenerImpl getProgressListener() {
    return this.progressListener;
  }
}
