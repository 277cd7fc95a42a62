/*
 * Click listener set on the mnetChart view that starts TopMusicActivity with the chart's song
 * list, its SongDetail and type 10 in the extras.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdetra.audio.entity.RankSong;
import com.evdetra.audio.entity.SongDetail;

import java.util.ArrayList;

/**
 * Opens TopMusicActivity for chart type 10.
 */
class TopMusicType10Listener implements View.OnClickListener {
    final FoundMusicMessageHandler owner;
    private final Bundle bundle;
    private final ArrayList<RankSong> dataBeen;
    private final SongDetail detailData;

    TopMusicType10Listener(FoundMusicMessageHandler owner, Bundle bundle, ArrayList<RankSong> dataBeen, SongDetail detailData) {
        this.owner = owner;
        this.bundle = bundle;
        this.dataBeen = dataBeen;
        this.detailData = detailData;
    }

    @Override
    public void onClick(View v) {
        // The bundle is created per handled message and is only written here, so each click
        // overwrites the same three keys before putExtras copies them into the Intent. The keys
        // match those SongDetailResponseHandler uses.
        bundle.putInt("type", 10);
        bundle.putParcelableArrayList("data", dataBeen);
        bundle.putSerializable("detailData", detailData);
        owner.activity.startActivity(new Intent(owner.activity.getActivity(), TopMusicActivity.class).putExtras(bundle));
    }
}
