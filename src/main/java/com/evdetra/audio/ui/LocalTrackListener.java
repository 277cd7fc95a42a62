/*
 * Routes local voice list row actions to VoiceLocalFragment. These actions are: uploading a voice,
 * starting its playback with a 500 ms progress poller, and deleting its file and database record
 * before reloading the list.
 */
package com.evdetra.audio.ui;

import android.widget.Toast;

import com.evdetra.audio.entity.Voice;
import com.evdetra.audio.ui.adapter.TrackActionListener;

import java.io.File;

// 本地列表按钮点击事件
class LocalTrackListener implements TrackActionListener {
    final VoiceLocalFragment fragment;

    LocalTrackListener(VoiceLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(int position) {
        fragment.uploadVoice(position);
    }

    @Override
    public void onRemove(int position, int resource) {
        Voice voice = fragment.voiceDatabase.getVoice(position);

        fragment.activity.appSettings.play(voice.getUrl());
        fragment.activity.ready = false;
        // Only one progress task is kept on the handler. ready is cleared so that ProgressUpdater
        // keeps re-posting itself until the player reports it is playing.
        fragment.handler.removeCallbacks(fragment.progressTask);
        fragment.progressTask = new ProgressUpdater(fragment, resource, voice.getTime());
        fragment.handler.postDelayed(fragment.progressTask, 500L);
    }

    @Override
    public void onPlay(int position, int playBtnPosition) {
        fragment.stopPlayback(playBtnPosition);
        Voice voice = fragment.voiceDatabase.getVoice(position);
        File deleteFile = new File(voice.getUrl());
        deleteFile.delete();
        // The list position, as text, is the key that deleteVoices receives.
        fragment.voiceDatabase.deleteVoices(position + "");
        Toast.makeText(fragment.context, "删除成功", Toast.LENGTH_SHORT).show();
        fragment.activity.refreshAdapter(fragment.adapter, fragment.loadVoices());
    }
}
