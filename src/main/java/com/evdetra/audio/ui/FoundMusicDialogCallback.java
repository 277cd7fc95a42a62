package com.evdetra.audio.ui;

import com.evdetra.audio.ui.dialog.ConfigCallback;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.PrefsHelper;

/**
 * Callback of the configuration dialog: logs in again with the stored login type.
 */
class FoundMusicDialogCallback implements ConfigCallback {
    final FoundMusicMessageHandler owner;

    FoundMusicDialogCallback(FoundMusicMessageHandler owner) {
        this.owner = owner;
    }

    /**
     * On SN ready, logs in again with the stored login type and the activity's banner adapter.
     */
    @Override
    public void onSnReady() {
        AppUtil.autoLogin(PrefsHelper.getLoginType(owner.activity.getActivity()), owner.activity.getActivity(), owner.activity.bannerAdapter);
    }
}
