/*
 * Reports the music service's answer after a third-party login to the activity with its own
 * loginType, where LoginSuccessCallback uses the fixed type 2.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.service.OnPlayStateListener;

class ThirdPartyLoginSyncCallback implements OnPlayStateListener {

    private final ThirdPartyLoginCallback callback;

    ThirdPartyLoginSyncCallback(ThirdPartyLoginCallback thirdPartyLoginCallback) {
        this.callback = thirdPartyLoginCallback;
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        callback.activity.onLoginResult(playing, callback.activity.loginType);
    }
}
