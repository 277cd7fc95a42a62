/*
 * Response handler for the company info request. printResponse parses the body with
 * DataBean.explainJson and branches three ways. A null result shows a fixed short toast. Type 1
 * stores the banners on the activity and posts a message of type 99. Any other type shows the
 * server's message as a long toast.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;

/**
 * Reads the company banners and tells the handler of FoundMusicActivity to
 * show them (message type 99).
 */
class ExplainJsonResponseHandler extends LoadingResponseHandler {
    private DataBean data;
    final FoundMusicActivity activity;

    ExplainJsonResponseHandler(FoundMusicActivity activity,
                               Activity context,
                               boolean isJson) {
        super(context, isJson);
        this.activity = activity;
    }

    @Override
    public void printResponse(String obj) {
        data = DataBean.explainJson(obj,
                activity.getActivity());
        if (data == null) {
            Toast.makeText(activity.getActivity(), "网络异常，请稍后再试",
                    Toast.LENGTH_SHORT).show();
        } else if (data.getType() == 1) {
            // The banners go into the activity field before the message is sent, because the type
            // 99 message carries no data and its receiver reads activity.banners.
            activity.banners = data.getCompanyInfo().getBanner();
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 99);
            message.setData(bundle);
            activity.callbackHandler.sendMessage(message);
        } else {
            Toast.makeText(activity.getActivity(), data.getMsg(),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Throwable t, String e) {
        super.onFailure(t, e);
    }
}
