/*
 * When the user collapses a row's menu in the local list, stops playback for that row position
 * through VoiceLocalFragment.stopPlayback.
 */
package com.evdetra.audio.ui;

import android.util.Log;

import com.evdetra.audio.wight.slideexpandable.library.ExpandListener;

class LocalExpandListener implements ExpandListener {
    final VoiceLocalFragment fragment;

    LocalExpandListener(VoiceLocalFragment fragment) {
        this.fragment = fragment;
    }

    //手动关闭菜单 执行事件
    @Override
    public void onCollapse(int clickPosition) {
        Log.i("test", clickPosition + "要清除的坐标");
        fragment.stopPlayback(clickPosition);
    }
}
