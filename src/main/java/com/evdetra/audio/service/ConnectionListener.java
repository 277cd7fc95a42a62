package com.evdetra.audio.service;

import android.os.Message;
import android.util.Log;

class ConnectionListener implements org.jivesoftware.smack.ConnectionListener {

	final MusicService service;
	
	ConnectionListener(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public void connectionClosed() {
	}

	@Override
	public void reconnectingIn(int value) {
	}

	@Override
	public void reconnectionFailed(Exception e) {
	}

	@Override
	public void reconnectionSuccessful() {
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		e.printStackTrace();
		// Only errors whose text contains "conflict" cause action, posting what 2. Timeouts and other
		// errors are only printed. smack 3.1.0 keeps a stream error out of getMessage() (null), so
		// the text is taken from toString(), which includes it.
		if (e.toString().contains("conflict")) {
			Log.i("test", "被挤掉线了");
			Message msg = new Message();
			msg.what = 2;
			service.musicInfoHandler.sendMessage(msg);
		} else if (e.toString().contains("Connection timed out")) {
		}
	}

}
