/*
 * Binds MainActivity to the music service. On connection the binder is stored in the static
 * MainActivity.musicService, which the login callbacks later use, and a ConnectTypeTask is posted
 * to loginHandler.
 */
package com.evdetra.audio.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.evdetra.audio.service.MusicBinder;

class MusicServiceConnection implements ServiceConnection {
    private final MainActivity activity;

    MusicServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.i("", "服务链接成功==========");
        // The binder is cast to MusicBinder, so the bound service must return that type.
        MainActivity.musicService = (MusicBinder) iBinder;
        MainActivity.musicService.getPlayer();
        MainActivity.musicService.getService();
        // The auto-login uses the service, so it starts once the service is bound.
        activity.loginHandler.post(new ConnectTypeTask(activity));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.i("", "服务断开链接==========");
    }
}
