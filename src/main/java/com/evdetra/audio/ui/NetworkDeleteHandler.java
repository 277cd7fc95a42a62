/*
 * Parses the server reply to a network voice delete request. A reply that fails to parse shows a
 * network error toast. A reply of type 1 shows the server message and reloads the network list
 * through the fragment, and other types are ignored. Failures go to LoadingResponseHandler
 * unchanged.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.VoiceBean;

class NetworkDeleteHandler extends LoadingResponseHandler {
    final VoiceNetworkFragment fragment;

    NetworkDeleteHandler(VoiceNetworkFragment fragment, Activity context, boolean showLoading) {
        super(context, showLoading);
        this.fragment = fragment;
    }

    public void printResponse(String response) {
        VoiceBean voiceBean = VoiceBean.explainJson(response, fragment.getActivity());
        if (voiceBean == null) {
            Toast.makeText(fragment.getActivity(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            if (voiceBean.getType() == 1) {
                Toast.makeText(fragment.context, voiceBean.getMsg(), Toast.LENGTH_SHORT).show();
                fragment.loadVoices();
            }
        }
    }

    public void onFailure(Throwable error, String content) {

        super.onFailure(error, content);
    }

}
