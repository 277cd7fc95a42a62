/*
 * Serializable holder filled by Gson from each element of data.songs in DataBean.searchJson;
 * fields map one to one to getters and setters, and a missing key leaves 0 or null.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;

/**
 * One song of a Xiami search answer, {"data":{"songs":[...]}}; keys equal the field names.
 */
public class SearchSongsDataSongsData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A long, matching the long id that XiamiApi.getSongDetail takes.
	 */
	private long song_id;
	private String song_name;
	private String album_logo;
	private String singer;

	public long getSong_id() {
		return song_id;
	}

	public void setSong_id(long song_id) {
		this.song_id = song_id;
	}

	public String getSong_name() {
		return song_name;
	}

	public void setSong_name(String song_name) {
		this.song_name = song_name;
	}

	public String getAlbum_logo() {
		return album_logo;
	}

	public void setAlbum_logo(String album_logo) {
		this.album_logo = album_logo;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

}
