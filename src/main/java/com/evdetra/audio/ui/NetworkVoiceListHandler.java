/*
 * Turns the server's voice list reply into the network fragment's list. A null list only redraws
 * the adapter with the existing maps and hides the activity's download progress views. A non-null
 * list is converted to Voice objects and then to maps, replaces voiceMaps, updates the size/max
 * progress and refreshes the adapter. Replies that fail to parse show an error toast, and types
 * other than 1 are ignored.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.NetVoice;
import com.evdetra.audio.bean.VoiceBean;
import com.evdetra.audio.entity.Voice;

import java.util.ArrayList;
import java.util.List;

class NetworkVoiceListHandler extends LoadingResponseHandler {
    final VoiceNetworkFragment fragment;

    NetworkVoiceListHandler(VoiceNetworkFragment fragment, Activity context, boolean showLoading) {
        super(context, showLoading);
        this.fragment = fragment;
    }

    public void printResponse(String response) {
        VoiceBean voiceBean = VoiceBean.explainJson(response, fragment.getActivity());
        Log.i("test", response + "内容");
        if (voiceBean == null) {
            Toast.makeText(fragment.getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            if (voiceBean.getType() == 1) {
                // A null list leaves voiceMaps as it was, so the adapter is redrawn with the
                // previous entries.
                if (voiceBean.getList() == null) {
                    if (fragment.adapter != null) {
                        fragment.activity.refreshAdapter(fragment.adapter, fragment.voiceMaps);
                    }
                    ((VoiceFragmentActivity) fragment.getActivity()).downloadProgress.setVisibility(View.GONE);
                    ((VoiceFragmentActivity) fragment.getActivity()).statusText.setVisibility(View.GONE);
                    ((VoiceFragmentActivity) fragment.getActivity()).downloadText.setVisibility(View.GONE);
                } else {
                    List<Voice> vList = new ArrayList<Voice>();

                    List<NetVoice> netList = voiceBean.getList();
                    for (int i = 0; i < netList.size(); i++) {
                        // Each NetVoice maps field by field to a Voice: name, add time, length,
                        // URL and id, in that constructor order.
                        vList.add(new Voice(netList.get(i).getVoiceName(), netList.get(i).getAddTime(), netList.get(i).getTime(), netList.get(i).getVoiceUrl(), netList.get(i).getId()));
                    }
                    fragment.voiceMaps = fragment.activity.voicesToMaps(vList);
                    fragment.updateDownloadProgress(voiceBean.getSize(), voiceBean.getMax());
                    //刷新适配器
                    if (fragment.adapter != null) {
                        fragment.activity.refreshAdapter(fragment.adapter, fragment.voiceMaps);
                    }

                    // The DownloadTask callback is created once, on the first reply that finds the
                    // adapter present, and reused afterwards.
                    if (fragment.loader == null && fragment.adapter != null) {
                        fragment.loader = new DownloadTask(fragment);
                        fragment.adapter.setPlayCallback(fragment.loader);
                    }
                }
            }
        }
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

}
