/*
 * Tracks telephony call state to pause music while a call rings and resume it after hang-up.
 * PhoneReceiver creates one instance, registers it with TelephonyManager and may set pausedByCall
 * itself, so this flag links a pause made in either class to the resume in the IDLE branch here.
 */
package com.evdetra.audio.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.evdetra.audio.ui.MainActivity;

//电话监听
class CallStateListener extends PhoneStateListener {
	CallStateListener(PhoneReceiver phoneReceiver) {
		this.receiver = phoneReceiver;
	}

	final PhoneReceiver receiver;

	/**
	 * Set when a ringing call paused playback, and cleared before resuming, so each pause leads to
	 * at most one resume.
	 */
	boolean pausedByCall;

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			try {
				System.out.println("响铃:来电号码" + incomingNumber);
				if (MainActivity.musicService.getPlayer().mediaPlayer.isPlaying()) {
					// pause music
					MainActivity.musicService.getPlayer().pause();
					pausedByCall = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			try {
				System.out.println("接听");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			// Resumes only after a ringing pause, without the inBackground check that PhoneReceiver
			// applies.
			try {
				System.out.println("挂断");
				// start music
				if (pausedByCall) {
					pausedByCall = false;
					MainActivity.musicService.getService().resumePlayback();
				}
				} catch(Exception e){
					e.printStackTrace();
				}
			break;
		}
	}
}
