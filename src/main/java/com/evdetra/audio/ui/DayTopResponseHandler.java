/*
 * Network response handler for the daily top list. printResponse parses the body with
 * DataBean.dayTopJson and posts the songs to the activity's callbackHandler. The message always
 * carries type 0. The constructor's type argument travels as "count", the index of the first of
 * the two songs shown as top images.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.entity.RankSong;

import java.util.ArrayList;

/**
 * Parses the daily top list and passes it to the handler of FoundMusicActivity
 * as message type 0, with the start index as "count".
 */
class DayTopResponseHandler extends LoadingResponseHandler {
    private final int type;
    private ArrayList<RankSong> songs;
    final FoundMusicActivity activity;

    DayTopResponseHandler(FoundMusicActivity activity,
                          Activity context,
                          boolean isJson, int type) {
        super(context, isJson);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void printResponse(String json) {
        songs = DataBean.dayTopJson(json,
                activity.getActivity());
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", songs);
        bundle.putInt("type", 0);
        // Example: a handler built with type 2 later shows songs 2 and 3 in the left and right top
        // images.
        bundle.putInt("count", type);
        msg.setData(bundle);
        activity.callbackHandler.sendMessage(msg);
    }

    @Override
    public void onFailure(Throwable t, String e) {
        super.onFailure(t, e);
    }
}
