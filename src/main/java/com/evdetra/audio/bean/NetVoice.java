package com.evdetra.audio.bean;

import java.io.Serializable;

/**
 * One voice message of a VoiceBean list; keys equal the field names.
 */
public class NetVoice implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String voiceName;
	private String addTime;
	/** Length in seconds. */
	private int time;
	private String voiceUrl;
	/** Sender's avatar and name (received voices). */
	private String logo;
	private String name;

	public long getId() {
		return id;
	}

	public String getVoiceName() {
		return voiceName;
	}

	public String getAddTime() {
		return addTime;
	}

	public int getTime() {
		return time;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}
}
