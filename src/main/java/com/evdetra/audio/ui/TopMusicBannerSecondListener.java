/*
 * Click listener for the right top image; it passes exactly what the left image's listener passes,
 * type 0 and the whole song list.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evdetra.audio.entity.RankSong;

import java.util.ArrayList;

/**
 * Opens TopMusicActivity for the right top image.
 */
class TopMusicBannerSecondListener implements View.OnClickListener {
    final FoundMusicMessageHandler owner;
    private final Bundle bundle;
    private final ArrayList<RankSong> dataBeen;

    TopMusicBannerSecondListener(FoundMusicMessageHandler owner, Bundle bundle, ArrayList<RankSong> dataBeen) {
        this.owner = owner;
        this.bundle = bundle;
        this.dataBeen = dataBeen;
    }

    @Override
    public void onClick(View v) {
        // Writes into the same bundle as the left listener; both store identical values, so the
        // extras are the same whichever image is clicked.
        bundle.putInt("type", 0);
        bundle.putParcelableArrayList("data", dataBeen);
        owner.activity.startActivity(new Intent(owner.activity.getActivity(), TopMusicActivity.class).putExtras(bundle));
    }
}
