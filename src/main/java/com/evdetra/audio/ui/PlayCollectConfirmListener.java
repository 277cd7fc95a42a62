/*
 * Done callback for a collection item dialog. It reloads the collection list, then asks
 * MediaLoader to load the item by its music id and source, with the activity as context.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.ui.dialog.DoneListener;
import com.evdetra.audio.utils.MediaLoader;

class PlayCollectConfirmListener implements DoneListener {

    final MyCollectActivity activity;
    private final PlayerList bean;

    PlayCollectConfirmListener(MyCollectActivity activity, PlayerList bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onDone() {
        activity.loadData();
        long musicId = bean.getMusicId();
        MediaLoader.getInstance().loadByType(musicId, activity,bean.getSource());
    }
}
