/*
 * Implements the storage progress listener interface and keeps a reference back to the holder that
 * built it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class FileProgressListenerAdapter implements
    FrontiaPCSListenerImpl.FileProgressListenerImpl {
  final FileProgressListenerHolder holder;

  FileProgressListenerAdapter(FileProgressListenerHolder holder) {
    this.holder = holder;
  }

}
