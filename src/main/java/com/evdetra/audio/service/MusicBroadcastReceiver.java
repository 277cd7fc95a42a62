/*
 * Dispatches the service's own broadcasts by action. These load a song by numeric id, restart the
 * once-per-second seek-bar timer, relay a list-binding broadcast, or act on CM control events from
 * the speaker. For CM events, event_type 0 switches between the online and offline state and 1
 * maps a 0–100 volume onto a 0–15 scale. Event_type 2 pauses or starts the local player, and 3
 * loads a song whose id follows a one-character prefix. The receiver reads and writes MusicService
 * fields directly, including timer and paused, which SeekBarTimerTask also sets from the timer
 * thread.
 */
package com.evdetra.audio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.MediaLoader;
import com.ls.dm.security.DmSecurity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Timer;

class MusicBroadcastReceiver extends BroadcastReceiver {

	final MusicService service;

	MusicBroadcastReceiver(final MusicService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 播放
		if ("com.evdetra.audio.receiver.BROADCAST_PLAY_MUSIC".equals(intent
				.getAction())) {
			// play_path must hold a decimal long, not a file path; other text throws
			// NumberFormatException.
			final long path = Long.parseLong(intent
					.getStringExtra("play_path"));
			service.registerListeners();
			MediaLoader.getInstance().loadByMode(path, service.service, service.playModeHelper);

		}
		// 定时执行滚动条
		else if ("com.evdetra.audio.receiver.BROADCAST_SEEKBAR".equals(intent
				.getAction())) {
			// Each SeekBarTimerTask tick sets paused to true, so a timer that has ticked is
			// cancelled here before a replacement is made. This keeps repeated broadcasts from
			// stacking timers.
			if (service.paused) {
				service.timer.cancel();
				service.paused = false;
			}
			// A new Timer is needed each time because a cancelled Timer cannot schedule again.
			// Ticks start after 1 ms and repeat every 1000 ms, but only if a MediaPlayer exists.
			if (service.player.mediaPlayer != null) {
				service.timer = new Timer();
				service.timer.scheduleAtFixedRate(new SeekBarTimerTask(this), 1,
						1000);
			}
		}

		else if ("com.evdetra.audio.receiver.BROADCAST_PLAYFROMLIST"
				.equals(intent.getAction())) {
			service.sendMusicInfoBroadcast(
					"com.evdetra.audio.receiver.BROADCAST_BINGLISTENERLIST", "",
					null, null, 0, 0);
			System.out.println("发送1");
		}

		else if ("com.evdetra.audio.receiver.BROADCAST_CMCONTROL".equals(intent
				.getAction())) {
			int eventType = intent.getExtras().getInt("event_type");
			String value = intent.getExtras().getString("value");
			System.out.println(eventType + "<---取到没" + value);
			// The channel id is encoded once per event and given to the notifier in the online and
			// offline branches.
			String localChannelId = DmSecurity
					.encode(AppContext.getInstance().channelId);
			switch (eventType) {
			case 0:
				// "0" means back online and "1" means offline; any other value does nothing, and a
				// null value throws here.
				if (value.equals("0")) {
					// 上线
					service.sendDialogChange("正在加载", false);
					Toast.makeText(context, "设备已经重新上线",
							Toast.LENGTH_SHORT).show();
					service.sendIpListen();
					service.notifier.updateState(1, localChannelId);
					service.notifier.updateLast(localChannelId, 0);
					service.sendSuccBroadcast(service);
					AppUtil.loginMode = 1;
					service.sendUpdateIconBroadcast(true);
				} else if (value.equals("1")) {
					// 离线
					service.sendDialogChange("正在加载", false);
					Toast.makeText(context, "设备已经离线,请重连音响",
							Toast.LENGTH_SHORT).show();
					AppUtil.loginMode = 2;
					service.notifier.updateState(0, localChannelId);
					service.sendSuccBroadcast(service);
					// Offline stops the player and clears its prepared flag, so
					// PlaybackWaitRunnable keeps polling instead of starting it.
					service.player.stop();
					service.player.setPrepared(false);
					service.sendUpdateIconBroadcast(false);
					service.sendControlBroadcast(
							"com.evdetra.audio.receiver.BROADCAST_UPDATE_PLAYICON",
							0, null, 0, 0, 1);
				}
				break;
			case 1:
				// 音量
				DecimalFormat decimalFormat = new DecimalFormat("0.00",
						new DecimalFormatSymbols(Locale.US));
				// The fraction is rounded to two decimals with a US-locale format, so parseDouble
				// always sees a dot. For example, 67 gives 0.67, times 15 is 10.05, truncated to
				// volume 10.
				double volume = Double.parseDouble(decimalFormat
						.format(Integer.parseInt(value) / 100.0));
				int currentVolume = (int) (volume * 15);
				service.sendControlBroadcast(
						"com.evdetra.audio.receiver.BROADCAST_UPDATE_VOLUME", 0,
						null, 0, currentVolume, 0);
				break;
			case 2:
				// "0" pauses and any other value starts. The play-icon extra is 1 after a pause
				// and 0 after a start, and the seek-bar state action follows either way.
				if (value.equals("0")) {
					service.player.pause();
					service.sendControlBroadcast(
							"com.evdetra.audio.receiver.BROADCAST_UPDATE_PLAYICON",
							0, null, 0, 0, 1);
					service.sendAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR_STATE");
				} else {
					service.player.start();
					service.sendControlBroadcast(
							"com.evdetra.audio.receiver.BROADCAST_UPDATE_PLAYICON",
							0, null, 0, 0, 0);
					service.sendAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR_STATE");
				}

				break;
			case 3:
				// 播放歌曲
				long id = Long.parseLong(value.substring(1, value.length()));
				AppContext.getInstance().lastPlayTime = id;
				// isDebug stays true until PlaybackWaitRunnable starts the prepared player and
				// resets it.
				AppUtil.isDebug = true;
				service.registerListeners();
				MediaLoader.getInstance().loadByMode(AppContext.getInstance().lastPlayTime, service.service, service.playModeHelper);
				service.sendDialogChange("正在加载", true);
				break;
			default:
				break;
			}
		}
	}
}
