/*
 * Pauses the shared MusicService player when the BROADCAST_SLEEP action arrives during playback;
 * the static service field must be assigned before any broadcast, as onReceive dereferences it
 * directly.
 */
package com.evdetra.audio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SleepReceiver extends BroadcastReceiver {
	static MusicService service;

	@Override
	public void onReceive(Context context, Intent intent) {
		if ((intent.getAction().equals("com.evdetra.audio.receiver.BROADCAST_SLEEP"))
				&& (service.player.isPlaying()))
			service.player.pause();
	}
}
