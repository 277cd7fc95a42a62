/*
 * Holds one album's descriptive data together with its track list: identity, owner id and
 * nickname, play and track counts, category, tags, intro, three cover image sizes, an avatar and
 * the last upload time. Each value is read and written through a plain getter and setter with no
 * checks, so any value, including null strings, is stored as given.
 */
package com.evdetra.audio.entity;

import java.util.List;

public class Album {
	private long id;
	/**
	 * The last update time is kept as a raw string; nothing here parses or checks its format.
	 */
	private String last_uptrack_at;
	private long uid;
	private int plays_count;
	private String tags;
	private String intro;
	/**
	 * tracks_count is set independently of tracks, so nothing keeps it equal to the list's size.
	 */
	private int tracks_count;
	private String category_title;
	private String avatar_url;
	private int category_id;
	private List<Tracks> tracks;
	private String title;
	private String nickname;
	private String cover_url_large;
	private String cover_url_middle;
	private String cover_url_small;
	
	public String getAvatar_url() {
		return avatar_url;
	}
	public int getCategory_id() {
		return category_id;
	}
	public String getCategory_title() {
		return category_title;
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
	public long getId() {
		return id;
	}
	public String getIntro() {
		return intro;
	}
	public String getLast_uptrack_at() {
		return last_uptrack_at;
	}
	public String getNickname() {
		return nickname;
	}
	public int getPlays_count() {
		return plays_count;
	}
	public String getTags() {
		return tags;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * Returns the stored list itself, so changes made through it show in this album; it is null
	 * until setTracks is called.
	 */
	public List<Tracks> getTracks() {
		return tracks;
	}
	public int getTracks_count() {
		return tracks_count;
	}
	public long getUid() {
		return uid;
	}
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	public void setCategory_title(String category_title) {
		this.category_title = category_title;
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
	public void setId(long id) {
		this.id = id;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setLast_uptrack_at(String last_uptrack_at) {
		this.last_uptrack_at = last_uptrack_at;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setPlays_count(int plays_count) {
		this.plays_count = plays_count;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Stores the caller's list reference rather than a copy, so later changes the caller makes to
	 * that list are visible here.
	 */
	public void setTracks(List<Tracks> tracks) {
		this.tracks = tracks;
	}
	public void setTracks_count(int tracks_count) {
		this.tracks_count = tracks_count;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
}
