/*
 * Holds one lyric line: its text and its start time in milliseconds, as produced by
 * LrcLoader.parseTime.
 */
package com.evdetra.audio.ui.player;

public class LrcSentence {

	private String text;
	private int time;
	
	public LrcSentence() {
	}

	public LrcSentence(String text, int time) {
		this.text = text;
		this.time = time;
	}

	public String getText() {
		return text;
	}

	public void setTime(int time) {
		this.time = time;
	}
	
	public void setText(String text) {
		this.text = text;
	}

	public int getTime() {
		return time;
	}
}
