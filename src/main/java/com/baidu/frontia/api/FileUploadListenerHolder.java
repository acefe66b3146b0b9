/*
 * Links a FrontiaPersonalStorage to the caller's upload listener and creates one adapter that
 * points back at this holder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class FileUploadListenerHolder {
  final FrontiaPersonalStorage storage;
  /**
   * Package-visible, so other classes in this package can reach it through the holder.
   */
  FrontiaPersonalStorageListener$FileUploadListener listener;
  FrontiaPCSListenerImpl.FileUploadListenerImpl uploadListener;

  FileUploadListenerHolder(FrontiaPersonalStorage storage,
                           FrontiaPersonalStorageListener$FileUploadListener listener) {
    this.storage = storage;
    this.listener = null;
    this.uploadListener = new FileUploadListenerAdapter(this);
    this.listener = listener;
  }

  /**
   * Returns the adapter built in the constructor.
   */
  FrontiaPCSListenerImpl.FileUploadListenerImpl getUploadListener() {
    return this.uploadListener;
  }
}
