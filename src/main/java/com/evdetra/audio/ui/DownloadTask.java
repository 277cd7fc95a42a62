/*
 * Handles the row buttons of the network voice list; VoiceNetworkFragment installs it as the
 * adapter's play callback. Sharing sends the voice URL through the music service, and downloading
 * stops the playing row first. Renaming opens ActivityAddFriends with the id and name. onRemove
 * starts playback of the item's server audio and a ProgressUpdater2 polled every 500 ms.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.widget.Toast;

import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.ui.adapter.TrackPlayCallback;
import com.evdetra.audio.utils.AppContext;

//网络列表
class DownloadTask implements TrackPlayCallback {
    final VoiceNetworkFragment fragment;

    DownloadTask(VoiceNetworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShare(String url) {
        // The send happens only while AppContext.showingDialog is set; otherwise the user sees a
        // prompt toast and nothing is sent.
        if (AppContext.getInstance().showingDialog) {
            Toast.makeText(fragment.context, "发送成功", Toast.LENGTH_SHORT).show();
            MainActivity.musicService.getService().sendVoiceListen(url);//发送分享语音url地址
        } else {
            Toast.makeText(fragment.context, "请先连接音响", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownload(long voiceId, int playBtnPosition) {
        fragment.stopPlayback(playBtnPosition);
        fragment.downloadVoice(voiceId);//下载文件本地
    }

    @Override
    public void onDownloadWithName(long voiceId, String voiceName, int playBtnPosition) {
        // 下载并改名  语音id,语音名字
        //点击下载再改名，应该立即停止视频播放
        Intent editNameIntent = new Intent(fragment.context, ActivityAddFriends.class);
        editNameIntent.putExtra("type", 2);
        editNameIntent.putExtra("voiceId", voiceId);
        editNameIntent.putExtra("voiceName", voiceName);
        editNameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.stopPlayback(playBtnPosition);
        fragment.context.startActivity(editNameIntent);
    }

    @Override
    public void onRemove(long voiceId, int playBtnPosition) {
        String url = fragment.voiceMaps.get(playBtnPosition).get("serverUrl").toString();
        String time = fragment.voiceMaps.get(playBtnPosition).get("time").toString();
        // The time is stored as text in the row map and must parse as an integer, or parseInt
        // throws NumberFormatException.
        int timeInTime = Integer.parseInt(time);

        //点击播放之间先清除播放的音频
        fragment.activity.appSettings.play(ApiUrls.rootUrl + url);
        fragment.activity.ready = false;
        // Removing the previous task before posting the new one leaves a single progress poller on
        // the handler.
        fragment.handler.removeCallbacks(fragment.playbackTask);
        fragment.playbackTask = new ProgressUpdater2(fragment, playBtnPosition, timeInTime);
        fragment.handler.postDelayed(fragment.playbackTask, 500L);
    }

}
