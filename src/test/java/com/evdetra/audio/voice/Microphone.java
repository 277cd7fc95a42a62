package com.evdetra.audio.voice;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's microphone for MediaRecorder under Robolectric: between start and stop it "hears" a tone and writes
 * it to the output file at BYTES_PER_MS (about a 64 kbit/s stream), so a recording's length follows the time the
 * test lets pass. As the media player sees it, a file (or its URL) plays for its length / BYTES_PER_MS ms.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    static final int BYTES_PER_MS = 8;
    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        long heard = SystemClock.uptimeMillis() - startedAt;
        byte[] sound = new byte[(int) (heard * BYTES_PER_MS)];
        for (int i = 0; i < sound.length; i++) {
            sound[i] = (byte) (127 * Math.sin(i * 2 * Math.PI / 18));
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(sound);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        super.stop();
    }

    /** What the player knows of a source: the length of the sound behind it, found among files and URLs. */
    static void playerKnows(File dir, java.util.Map<String, byte[]> served, String rootUrl) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File[] files = dir.listFiles();
            for (File f : files == null ? new File[0] : files) {
                if (source.equals(DataSource.toDataSource(f.getPath())) && f.length() > 0) {
                    return new ShadowMediaPlayer.MediaInfo((int) (f.length() / BYTES_PER_MS), 0);
                }
            }
            for (java.util.Map.Entry<String, byte[]> e : served.entrySet()) {
                if (source.equals(DataSource.toDataSource(rootUrl + e.getKey()))) {
                    return new ShadowMediaPlayer.MediaInfo(e.getValue().length / BYTES_PER_MS, 0);
                }
            }
            return null;
        });
    }
}
