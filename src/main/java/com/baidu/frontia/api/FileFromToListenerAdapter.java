/*
 * Implements the storage from-to listener interface and keeps a reference to the holder that built
 * it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class FileFromToListenerAdapter implements FrontiaPCSListenerImpl.FileFromToListenerImpl {
  final FileFromToListenerHolder holder;

  FileFromToListenerAdapter(FileFromToListenerHolder holder) {
    this.holder = holder;
  }

}
