/*
 * Response handler for one chart request. printResponse reads the same response body twice: once
 * with DataBean.songDetailJson for the chart details and once with DataBean.rankJson for its
 * songs. It posts both to the activity's callbackHandler. The constructor's type becomes the
 * message type and selects the chart view, so a handler built with 5 fills the fifth chart.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.entity.RankSong;
import com.evdetra.audio.entity.SongDetail;

import java.util.ArrayList;

/**
 * Parses a chart and its details and passes them to the handler of
 * FoundMusicActivity with the chart type as message type.
 */
class SongDetailResponseHandler extends LoadingResponseHandler {
    private final int type;
    private ArrayList<RankSong> songs;
    private SongDetail Detail;
    final FoundMusicActivity activity;

    SongDetailResponseHandler(FoundMusicActivity activity,
                              Activity context,
                              boolean isJson, int type) {
        super(context, isJson);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void printResponse(String json) {
        // Any exception from parsing or sending is printed and no message is posted, so the chart
        // view keeps its earlier content.
        try {
            Detail = DataBean.songDetailJson(json,
                    activity.getActivity());
            songs = DataBean.rankJson(json,
                    activity.getActivity());
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", songs);
            bundle.putSerializable("detailData", Detail);
            bundle.putInt("type", type);
            msg.setData(bundle);
            activity.callbackHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String e) {
        super.onFailure(t, e);
    }
}
