/*
 * When the song action dialog reports done, dismisses it and opens a ShareDialog with the song's
 * name, listen file, singers and logo. The trailing 2 is passed through unchanged.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.entity.RankSong;
import com.evdetra.audio.ui.dialog.DoneListener;
import com.evdetra.audio.ui.dialog.ShareDialog;
import com.evdetra.audio.ui.dialog.SongActionDialog;

/**
 * 歌传分享
 */
class SongOptionsListener implements DoneListener {

  final TopMusicActivity activity;
  private final SongActionDialog dialog;
  private final RankSong song;

  SongOptionsListener(TopMusicActivity activity,
      SongActionDialog dialog, RankSong song) {
    this.activity = activity;
    this.dialog = dialog;
    this.song = song;
  }

  @Override
  public void onDone() {
    dialog.dismiss();
    new ShareDialog(activity, song.getSong_name(),
        song.getListen_file(),
        song.getSingers(), song.getLogo(), 2).show();
  }
}
