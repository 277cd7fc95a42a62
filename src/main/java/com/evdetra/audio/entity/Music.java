/*
 * Serializable song entry for list display, filled through one of two constructors.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;

public class Music implements Serializable{

	private static final long serialVersionUID = 1L;
	private int imgId;
	private String song;
	private String singer;
	private String time;
	private String num;

	
	/**
	 * Leaves imgId at 0; time and num are kept as strings exactly as passed.
	 */
	public Music(String song, String singer, String time, String num) {
		this.song = song;
		this.singer = singer;
		this.time = time;
		this.num = num;
	}
	
	/**
	 * Leaves time and num null, so code reading them from an entry built this way must handle
	 * null.
	 */
	public Music(int imgId, String song, String singer) {
		this.imgId = imgId;
		this.song = song;
		this.singer = singer;
	}
	
	public int getImgId() {
		return imgId;
	}
	public String getNum() {
		return num;
	}
	public String getSinger() {
		return singer;
	}
	public String getSong() {
		return song;
	}
	public String getTime() {
		return time;
	}
	public void setImgId(int imgId) {
		this.imgId = imgId;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setSinger(String singer) {
		this.singer = singer;
	}
	public void setSong(String song) {
		this.song = song;
	}
	public void setTime(String time) {
		this.time = time;
	}

}
