/*
 * Links a FrontiaPersonalStorage to the caller's thumbnail listener and creates one adapter that
 * points back at this holder.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class ThumbnailListenerHolder {
  final FrontiaPersonalStorage storage;
  /**
   * Package-visible, so classes in this package can read it through the holder.
   */
  FrontiaPersonalStorageListener$ThumbnailListener listener;
  FrontiaPCSListenerImpl.ThumbnailListenerImpl thumbnailListener;

  ThumbnailListenerHolder(
      FrontiaPersonalStorage storage,
      FrontiaPersonalStorageListener$ThumbnailListener listener) {
    this.storage = storage;
    this.listener = null;
    this.thumbnailListener = new ThumbnailListenerAdapter(this);
    this.listener = listener;
  }

  /**
   * Returns the adapter created in the constructor.
   */
  FrontiaPCSListenerImpl.ThumbnailListenerImpl getThumbnailListener() {
    return this.thumbnailListener;
  }
}
