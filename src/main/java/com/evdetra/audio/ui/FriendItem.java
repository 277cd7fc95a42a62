/*
 * Serializable record of one friend's avatar, nickname and numeric user id, with getters for the
 * two strings.
 */
package com.evdetra.audio.ui;

import java.io.Serializable;

class FriendItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String avatar;
	public String nickname;
	public int userId;

	public String getNickname() {
		return this.nickname;
	}

	public String getAvatar() {
		return this.avatar;
	}
}
