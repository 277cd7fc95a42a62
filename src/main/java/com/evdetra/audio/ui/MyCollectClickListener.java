/*
 * Click handler for the collection screen's buttons. Back finishes the activity directly; refresh
 * sets downloadOnlyWifi, broadcasts the seek-bar action and opens the music player; the footer's
 * more button loads the next page.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.view.View;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;

class MyCollectClickListener implements View.OnClickListener {
    final MyCollectActivity activity;

    MyCollectClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id do nothing, because there is no default branch.
        switch (v.getId()) {
            case R.id.imgbtn_back:
                activity.finish();
                break;
                case R.id.imgbtn_refresh:
                        AppContext.getInstance().downloadOnlyWifi = true;
                        activity.sendAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
                        activity.startActivity(new Intent(activity.getBaseContext(), MusicPlayerActivity.class));
                        break;
            case R.id.content_foot_more:
                activity.loadNextPage();
                break;
        }

    }

}
