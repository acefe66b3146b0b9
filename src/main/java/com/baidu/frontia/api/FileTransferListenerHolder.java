/*
 * Links a FrontiaPersonalStorage to the caller's transfer listener and creates one adapter that
 * points back at this holder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class FileTransferListenerHolder {
  final FrontiaPersonalStorage storage;
  /**
   * Package-visible, so other classes in this package can reach it through the holder.
   */
  FrontiaPersonalStorageListener$FileTransferListener listener;
  FrontiaPCSListenerImpl.FileTransferListenerImpl transferListener;

  FileTransferListenerHolder(FrontiaPersonalStorage storage,
                             FrontiaPersonalStorageListener$FileTransferListener listener) {
    this.storage = storage;
    this.listener = null;
    this.transferListener = new FileTransferListenerAdapter(this);
    this.listener = listener;
  }

  /**
   * Returns the single adapter created in the constructor.
   */
  FrontiaPCSListenerImpl.FileTransferListenerImpl getTransferListener() {
    return this.transferListener;
  }
}
