/*
 * Implements the storage thumbnail listener interface and keeps the holder that created it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class ThumbnailListenerAdapter implements
    FrontiaPCSListenerImpl.ThumbnailListenerImpl {
  final ThumbnailListenerHolder holder;

  ThumbnailListenerAdapter(ThumbnailListenerHolder holder) {
    this.holder = holder;
  }

}
