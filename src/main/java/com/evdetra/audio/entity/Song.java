/*
 * Serializable holder for a Xiami song, built by Gson in DataBean.getSongByIdJson from data.song;
 * the nine fields pair with getters and setters that do no checks, so a missing key leaves 0 or
 * null.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;

/**
 * A Xiami song (song detail answer); listen_file is the audio URL that is played, length the
 * duration in seconds. JSON keys equal the field names.
 */
public class Song implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A long, the same type XiamiApi.getSongDetail takes, so it can be passed straight back to
	 * fetch the detail again.
	 */
	private long song_id;
	private String song_name;
	/**
	 * One string under the key singers, whereas a search result uses the key singer.
	 */
	private String singers;
	/**
	 * Three separate image fields; code that wants a picture must choose among logo, album_logo
	 * and artist_logo, and any of them may be null.
	 */
	private String logo;
	private String album_logo;
	private String artist_logo;
	private String listen_file;
	private String lyric_file;
	private int length;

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

	public String getSingers() {
		return singers;
	}

	public void setSingers(String singers) {
		this.singers = singers;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAlbum_logo() {
		return album_logo;
	}

	public void setAlbum_logo(String album_logo) {
		this.album_logo = album_logo;
	}

	public String getArtist_logo() {
		return artist_logo;
	}

	public void setArtist_logo(String artist_logo) {
		this.artist_logo = artist_logo;
	}

	public String getListen_file() {
		return listen_file;
	}

	public void setListen_file(String listen_file) {
		this.listen_file = listen_file;
	}

	public String getLyric_file() {
		return lyric_file;
	}

	public void setLyric_file(String lyric_file) {
		this.lyric_file = lyric_file;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

}
