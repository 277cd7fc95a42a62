/*
 * Click listener for the left top image that starts TopMusicActivity with type 0 and the full
 * day-top song list.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdetra.audio.entity.RankSong;

import java.util.ArrayList;

/**
 * Opens TopMusicActivity for the left top image.
 */
class TopMusicBannerListener implements View.OnClickListener {
    final FoundMusicMessageHandler owner;
    private final Bundle bundle;
    private final ArrayList<RankSong> dataBeen;

    TopMusicBannerListener(FoundMusicMessageHandler owner, Bundle bundle, ArrayList<RankSong> dataBeen) {
        this.owner = owner;
        this.bundle = bundle;
        this.dataBeen = dataBeen;
    }

    @Override
    public void onClick(View v) {
        // The values go into the bundle shared with the right image's listener at click time, and
        // putExtras copies them into the Intent.
        bundle.putInt("type", 0);
        bundle.putParcelableArrayList("data", dataBeen);
        owner.activity.startActivity(new Intent(owner.activity.getActivity(), TopMusicActivity.class).putExtras(bundle));
    }
}
