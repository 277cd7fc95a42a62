/*
 * Non-serializable variant of the track record, with the same play, cover, count and identity
 * fields as Track but no album, category, tags or intro. Each accessor stores or returns its field
 * directly, so unset strings are null and unset numbers are 0.
 */
package com.evdetra.audio.entity;

public class Tracks {
	/**
	 * A double like Track's duration, so values copied between the two keep their fractions.
	 */
	private double duration;
	/**
	 * Each play URL has a size field with the same 32 or 64 suffix, and nothing here ties a URL to
	 * its size.
	 */
	private String play_url_64;
	private int comments_count;
	/**
	 * No equals or hashCode is defined, so two Tracks with the same id are still different objects
	 * in sets and maps.
	 */
	private long id;
	/**
	 * Creation time kept as unparsed text; any date handling happens outside this class.
	 */
	private String created_at;
	private long play_size_32;
	private String title;
	private long play_size_64;
	private String cover_url_small;
	private String cover_url_large;
	private String play_url_32;
	private String nickname;
	private String cover_url_middle;
	private long uid;
	private int plays_count;
	private int favorites_count;

	public int getComments_count() {
		return comments_count;
	}

	public String getCover_url_large() {
		return cover_url_large;
	}

	public String getCover_url_middle() {
		return cover_url_middle;
	}

	public String getCover_url_small() {
		return cover_url_small;
	}

	public String getCreated_at() {
		return created_at;
	}

	public double getDuration() {
		return duration;
	}

	public int getFavorites_count() {
		return favorites_count;
	}

	public long getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public long getPlay_size_32() {
		return play_size_32;
	}

	public long getPlay_size_64() {
		return play_size_64;
	}

	public String getPlay_url_32() {
		return play_url_32;
	}

	public String getPlay_url_64() {
		return play_url_64;
	}

	public int getPlays_count() {
		return plays_count;
	}

	public String getTitle() {
		return title;
	}

	public long getUid() {
		return uid;
	}

	public void setComments_count(int comments_count) {
		this.comments_count = comments_count;
	}

	public void setCover_url_large(String cover_url_large) {
		this.cover_url_large = cover_url_large;
	}

	public void setCover_url_middle(String cover_url_middle) {
		this.cover_url_middle = cover_url_middle;
	}

	public void setCover_url_small(String cover_url_small) {
		this.cover_url_small = cover_url_small;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public void setFavorites_count(int favorites_count) {
		this.favorites_count = favorites_count;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPlay_size_32(long play_size_32) {
		this.play_size_32 = play_size_32;
	}

	public void setPlay_size_64(long play_size_64) {
		this.play_size_64 = play_size_64;
	}

	public void setPlay_url_32(String play_url_32) {
		this.play_url_32 = play_url_32;
	}

	public void setPlay_url_64(String play_url_64) {
		this.play_url_64 = play_url_64;
	}

	public void setPlays_count(int plays_count) {
		this.plays_count = plays_count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
