/*
 * Reads the server's share flag and mirrors it in the activity. isShare 1 sets saving and shows
 * the icon view, and any other value clears saving and hides it. A reply that fails to parse shows
 * a network error toast and leaves both unchanged, while failures fall through to
 * LoadingResponseHandler.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.VoiceBean;

class ShareStatusHandler extends LoadingResponseHandler {
    final VoiceFragmentActivity activity;

    ShareStatusHandler(VoiceFragmentActivity activity, Activity hostActivity, boolean isShowError) {
        super(hostActivity, isShowError);
        this.activity = activity;
    }

    @Override
    public void printResponse(String content) {
        VoiceBean voiceBean = VoiceBean.explainJson(content, activity);
        Log.i("test", "进入了方法了");

        if (voiceBean == null) {
            Toast.makeText(activity.getBaseContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            if (voiceBean.getIsShare() == 1) {
                activity.saving = true;
                activity.iconView.setVisibility(View.VISIBLE);
            } else {
                activity.saving = false;
                activity.iconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
