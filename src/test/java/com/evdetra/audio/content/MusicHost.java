package com.evdetra.audio.content;

import com.evdetra.audio.api.XiamiApi;
import com.evdetra.audio.api.XimalayaApi;

import java.io.IOException;
import java.util.Map;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.MusicServer;

/**
 * The host's part for the music services: starts the Xiami/Ximalaya stand-in, registers the app's Xiami key pair
 * with it, points XiamiApi/XimalayaApi at it and tells Robolectric's MediaPlayer about the audio it serves.
 */
public final class MusicHost {
    public static MusicServer server;

    private MusicHost() {
    }

    public static MusicServer start() throws IOException {
        server = new MusicServer(0).registerApp(XiamiApi.appKey, XiamiApi.appSecret).start();
        XiamiApi.baseUrl = server.xiamiBaseUrl();
        XimalayaApi.baseUrl = server.ximalayaBaseUrl();
        for (Map.Entry<String, Integer> audio : server.audioFiles().entrySet()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getKey()),
                    new ShadowMediaPlayer.MediaInfo(audio.getValue(), 0));
        }
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
        }
    }
}
