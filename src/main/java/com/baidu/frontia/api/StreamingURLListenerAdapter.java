/*
 * Implements the storage streaming-URL listener interface and keeps a reference to the holder that
 * built it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class StreamingURLListenerAdapter implements
    FrontiaPCSListenerImpl.StreamingURLListenerImpl {
  final StreamingURLListenerHolder holder;

  StreamingURLListenerAdapter(StreamingURLListenerHolder holder) {
    this.holder = holder;
  }

}
