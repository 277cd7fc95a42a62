/*
 * Serializable holder for one message entry, read by Gson from the list array in
 * XimaBean.getMessageList and exposed through plain getters and setters; values pass through
 * unchecked, so a key the answer lacks leaves 0 or null.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;

/**
 * An entry of the message list (queryInfoList.do). isRead: 1 unread, 2 read. type 1-3 says what
 * the message is about (3 = a shared song). JSON keys equal the field names.
 */
public class MessageList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The entry's own id is an int while infoId is a long, so the two cannot be swapped without
	 * care.
	 */
	private int id;
	private long infoId;
	private int type;
	/**
	 * Holds the raw numeric code; any number other than 1 or 2 is stored as is, since nothing maps
	 * it to a boolean.
	 */
	private int isRead;
	private String title;
	private String description;
	private String user_logo;
	/**
	 * addTime stays as the text that was sent.
	 */
	private String addTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getInfoId() {
		return infoId;
	}

	public void setInfoId(long infoId) {
		this.infoId = infoId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUser_logo() {
		return user_logo;
	}

	public void setUser_logo(String user_logo) {
		this.user_logo = user_logo;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

}
