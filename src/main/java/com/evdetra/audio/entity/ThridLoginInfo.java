package com.evdetra.audio.entity;

/**
 * The user data a third-party login (weibo, qq, weixin) gives: the platform user id, nick name,
 * avatar URL and the password derived for the backend.
 */
public class ThridLoginInfo {
	private String thirdId;
	private String nickName;
	private String userLogo;
	private String password;

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
