/*
 * Implements the storage transfer listener interface and keeps a reference back to the holder that
 * built it.
 */
package com.baidu.frontia.api;

import com.baidu.frontia.module.personalstorage.FrontiaPCSListenerImpl;

class FileTransferListenerAdapter implements FrontiaPCSListenerImpl.FileTransferListenerImpl {
  final FileTransferListenerHolder holder;

  FileTransferListenerAdapter(FileTransferListenerHolder holder) {
    this.holder = holder;
  }

}
