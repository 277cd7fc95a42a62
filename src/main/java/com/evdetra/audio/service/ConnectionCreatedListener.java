/*
 * Attaches a new IncomingMessageListener to each chat the chat manager creates, passing itself so
 * messages can reach MusicService.
 */
package com.evdetra.audio.service;

import org.jivesoftware.smack.Chat;

class ConnectionCreatedListener implements org.jivesoftware.smack.ChatManagerListener {
	
	final MusicService service;
	
	ConnectionCreatedListener(final MusicService service) {
		this.service = service;
	}
	
	@Override
	public void chatCreated(Chat chat, boolean local) {
		chat.addMessageListener(new IncomingMessageListener(this));
	}

}
