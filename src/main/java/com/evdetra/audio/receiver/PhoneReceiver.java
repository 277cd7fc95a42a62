/*
 * Pauses music for outgoing or ringing calls and resumes it when the phone is idle and the app is
 * in the background. An outgoing-call action pauses directly; any other action reads the current
 * call state, acts on it, then registers the CallStateListener so later state changes reach it.
 * Any exception is printed and ignored.
 */
package com.evdetra.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;

/**
 * 通话监听
 */

public class PhoneReceiver extends BroadcastReceiver {
	private Context receiverContext;
	/**
	 * One listener per receiver instance; the RINGING branch below sets its pausedByCall flag so
	 * the listener's IDLE callback resumes playback.
	 */
	PhoneStateListener stateListener = new CallStateListener(PhoneReceiver.this);

	@Override
	public void onReceive(Context context, Intent intent) {
		receiverContext = context;
		System.out.println("action" + intent.getAction());
		try {
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			System.out.println("拨出");
			//pause music
			MainActivity.musicService.getPlayer().pause();
		} else {
			System.out.println("来电");
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			switch (tm.getCallState()) {
			case TelephonyManager.CALL_STATE_IDLE:
					// In the idle state music resumes only when AppContext marks the app as in the
					// background.
					if(MainActivity.musicService.getPlayer()!=null) {
						//start music
						if(AppContext.getInstance().inBackground)
							MainActivity.musicService.getService().resumePlayback();
					}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
					if(MainActivity.musicService.getPlayer()!=null && MainActivity.musicService.getPlayer().mediaPlayer.isPlaying()) {
						//pause music
						MainActivity.musicService.getPlayer().pause();
						((CallStateListener) stateListener).pausedByCall = true;
					}
				break;
			default:
				break;
			}
			tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}catch(Exception e){
		e.printStackTrace();
	}
}
}
