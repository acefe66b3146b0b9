/*
 * Links a FrontiaPersonalStorage to the caller's streaming-URL listener. It creates one adapter,
 * pointing back at this holder, for the storage module.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class StreamingURLListenerHolder {
  final FrontiaPersonalStorage storage;
  private FrontiaPersonalStorageListener$StreamingURLListener listener;
  FrontiaPCSListenerImpl.StreamingURLListenerImpl urlListener;

  StreamingURLListenerHolder(
      FrontiaPersonalStorage storage,
      FrontiaPersonalStorageListener$StreamingURLListener streamingListener) {
    this.storage = storage;
    this.listener = null;
    this.urlListener = new StreamingURLListenerAdapter(this);
    this.listener = streamingListener;
  }

  /**
   * Returns the adapter made in the constructor, the same object on each call.
   */
  FrontiaPCSListenerImpl.StreamingURLListenerImpl getStreamingURLListener() {
    return this.urlListener;
  }
}
