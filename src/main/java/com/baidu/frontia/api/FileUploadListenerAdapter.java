/*
 * Implements the storage upload listener interface and stores the holder that created it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class FileUploadListenerAdapter implements FrontiaPCSListenerImpl.FileUploadListenerImpl {
  final FileUploadListenerHolder holder;

  FileUploadListenerAdapter(FileUploadListenerHolder holder) {
    this.holder = holder;
  }

}
