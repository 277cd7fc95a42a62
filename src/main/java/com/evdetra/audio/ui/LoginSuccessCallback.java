/*
 * Completes an account login once the music service answers requestWithCallback. The boolean
 * result is reported to the activity with login type 2. The device state is then updated to 1 with
 * the channelId encrypted by DmSecurity.
 */
package com.evdetra.audio.ui;

import com.ls.dm.security.DmSecurity;
import com.evdetra.audio.service.OnPlayStateListener;
import com.evdetra.audio.utils.AppContext;

class LoginSuccessCallback implements OnPlayStateListener {

    private final LoginCallback callback;

    LoginSuccessCallback(LoginCallback loginCallback) {
        this.callback = loginCallback;
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        this.callback.activity.onLoginResult(playing, 2);
        String gridId = DmSecurity.encrypt(AppContext.getInstance().channelId);
        callback.activity.deviceHelper.updateState(1, gridId);
    }
}
