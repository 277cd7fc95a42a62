package com.evdetra.audio.bean;

import java.io.Serializable;

/**
 * A pushed notification as stored in the local message table (MessageDao): the push title and
 * description, and infoId/logo/type from the push's custom JSON {"infoId":..,"logo":..,"type":..}.
 */
public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public String description;
	public String infoId;
	public String logo;
	public String type;
	/** Day of receipt, yyyy-MM-dd. */
	public String time;
}
