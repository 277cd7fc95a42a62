/*
 * Receives the URL of the download entry whose download or delete button was pressed.
 */
package com.evdetra.audio.ui.adapter;

public interface DownListCallback {

     void onDownloadClick(String url);
     void  onDeleteClick(String url);
}
