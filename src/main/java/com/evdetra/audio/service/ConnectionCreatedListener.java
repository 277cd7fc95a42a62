package com.evdetra.audio.service;

import org.jivesoftware.smack.c_2;

class ConnectionCreatedListener implements org.jivesoftware.smack.g {
	
	final MusicService service;
	
	ConnectionCreatedListener(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public void a(c_2 chat, boolean local) {
		// Every chat, local or remote, gets its own message listener.
		chat.a(new IncomingMessageListener(this));
	}

}
