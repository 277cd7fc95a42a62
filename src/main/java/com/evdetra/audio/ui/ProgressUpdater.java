/*
 * Polls local audio playback every 500 ms for one row of VoiceLocalFragment and writes the
 * progress percent and elapsed time into that row's map. While the player is prepared and playing,
 * it reposts itself and sets ready. Otherwise it resets its tick count, zeroes the row if paused
 * is set, and reposts only while ready is false.
 */
package com.evdetra.audio.ui;

import android.util.Log;

import com.evdetra.audio.utils.AppUtil;

import java.util.HashMap;

//本地音频播放进度
class ProgressUpdater implements Runnable {
    int position;//要显示的播放按钮的序号。。。
    HashMap<String, Object> item;//视频实体的值
    int tickCount = 0;
    int durationSeconds;// 歌曲长度
    final VoiceLocalFragment fragment;

    public ProgressUpdater(VoiceLocalFragment fragment,int position, int durationSeconds) {
        this.fragment = fragment;
        this.position = position;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public void run() {
        // The list is reloaded on every tick, so the row map comes fresh from loadVoices and
        // position must still be in range.
        fragment.voiceMaps = fragment.loadVoices();
        item = fragment.voiceMaps.get(position);// item是更改一个视频的信息
        if (fragment.activity.appSettings.isPrepared() && fragment.activity.appSettings.player.isPlaying()) {
            int currentPosition = fragment.activity.appSettings.player.getCurrentPosition();// 当前播放进度
            int totalPosition = fragment.activity.appSettings.player.getDuration();
            Log.i("test", currentPosition + "当前进度" + totalPosition + "总进度");
            // For example, 3000 ms of 12000 ms gives 25; the double keeps the division from
            // truncating to 0.
            int progress = (int) ((currentPosition / (totalPosition * 1.0)) * 100.00);
            tickCount++;//这个很重要，专门计算进度条
            // Each tick is half a second, so tickCount/2 counts elapsed seconds. When that equals
            // the length, the row is forced to 100 and paused is set; for example, this happens at
            // 20 ticks for a 10-second clip.
            if (tickCount / 2 == durationSeconds) {
                item.put("currentProgree", 100);
                fragment.activity.paused = true;
            } else {
                item.put("currentProgree", progress);
            }
            int tickSeconds = (int) (tickCount / 2.0);// 不能整除为小数后一位
            if (tickSeconds > durationSeconds) {
                tickSeconds = durationSeconds;
            }
            item.put("currentTime", AppUtil.formatTime(tickSeconds));// 当前播放时间
            fragment.adapter.updateItem(position, item);
            fragment.activity.ready = true;
            fragment.handler.postDelayed(this, 500L);
        } else {
            tickCount = 0;
            if (fragment.activity.paused) {
                item.put("currentProgree", 0);
                item.put("currentTime", AppUtil.formatTime(0));
                fragment.adapter.updateItem(position, item);
            }
            Log.i("test", "没准备--");
            if (!fragment.activity.ready) {
                fragment.handler.postDelayed(this, 500L);
            }
        }
    }

}
