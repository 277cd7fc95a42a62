/*
 * Plays a song tapped in the ranking list. The song is added to songListStore if it is missing,
 * and its id is kept as lastPlayTime. Only with a network are the player flags set, the seek-bar
 * broadcast sent, the player reset and MusicPlayerActivity started. Without a network only a toast
 * appears, but the insert and lastPlayTime have already happened by then.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.evdetra.audio.entity.RankSong;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

class TopMusicItemClickListener implements AdapterView.OnItemClickListener {

  final TopMusicActivity activity;

  TopMusicItemClickListener(TopMusicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, View view,
      int position, long id) {
    final RankSong song = (RankSong) ((Adapter) parent.getAdapter())
        .getItem(position);
    // Singers are split on ";" and only the first one is used, e.g. "A;B" gives "A".
    final String[] singer = song.getSingers().split(";");// 获取歌手名字

    // The same 1 is passed to exists and insert, so the lookup and the stored row match.
    if (!activity.songListStore.exists(song.getSong_id(), 1)) {
      // 当本地数据库里不含有歌曲，将歌曲信息插入到本地数据库
      activity.songListStore.insert(song.getSong_id(),
          song.getSong_name(), singer[0], song.getLength(), 1);
    }

    // 记录当前播放的歌曲id
    AppContext.getInstance().lastPlayTime = song.getSong_id();

    if (AppContext.isNetworkAvailable(activity.context)) {
      AppContext.getInstance().notificationsEnabled = true;
      // This path sets downloadOnlyWifi to false, while the bottom player buttons set it to true.
      AppContext.getInstance().downloadOnlyWifi = false;
      activity.sendAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
      AppUtil.resetPlayer();
      activity.startActivity(new Intent(activity.getBaseContext(),
          MusicPlayerActivity.class).putExtra("songName",
          song.getSong_name()).putExtra("singer", singer[0]).putExtra(
          "length", song.getLength()));
    } else {
      Toast.makeText(activity.context, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT)
          .show();
    }
  }
}
