/*
 * Receives the lyric text that LrcReceiver extracts from each broadcast.
 */
package com.evdetra.audio.receiver;

public interface LrcListener {
     void onLrcLoaded(String lrc);
}
