/*
 * After the user confirms the delete dialog, removes the downloaded file at the given path if it
 * exists. In both cases it then deletes the store row keyed by that same path, reloads the adapter
 * from the store and dismisses the dialog.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.ui.dialog.ConfirmDialog;
import com.evdetra.audio.ui.dialog.ConfirmListener;

import java.io.File;

class DeleteConfirmListener implements ConfirmListener {

  final UploadListListener listener;
  private final String path;

  DeleteConfirmListener(UploadListListener listener, String path) {
    this.listener = listener;
    this.path = path;
  }

  @Override
  public void onConfirm(ConfirmDialog dialog) {
    File file = new File(path);
    if (file.exists()) { // 从文件系统中移除文件后同时移除数据库表中的记录
      file.delete();
      listener.activity.downloadStore.deleteByUrl(path); // 删除数据表中的记录
      // Reloading the whole list from getAll makes the removed row disappear from the adapter.
      listener.activity.downloadAdapter.setDownloads(listener.activity.downloadStore
          .getAll());
    } else { // 当文件不存在时，只删除数据库表中的记录
      listener.activity.downloadStore.deleteByUrl(path); // 删除数据表中的记录
      listener.activity.downloadAdapter.setDownloads(listener.activity.downloadStore
          .getAll());
    }

    dialog.dismiss();
  }
}
