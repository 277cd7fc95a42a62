/*
 * Serializable record of one audio track: ids, titles, cover URLs in three sizes, two play URL and
 * size pairs suffixed 32 and 64, counters and a fractional duration. Accessors only store and
 * return values, so nothing keeps the pairs consistent or the counters non-negative, and callers
 * choose which URL to use.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;

public class Track implements Serializable {
	/**
	 * Kept at 1 so previously serialized tracks still load when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	private String nickname;
	private String cover_url_middle;// 中等尺寸专辑封面URL
	private String cover_url_large;// 原图尺寸专辑封面URL
	private String created_at;
	private String intro;
	private String cover_url_small;// 小尺寸专辑封面URL
	/**
	 * A single string, not a list; any splitting into separate tags happens outside this class.
	 */
	private String tags;
	private int plays_count;
	/**
	 * Stored as a String while id and uid are longs, so comparing album ids with the numeric ids
	 * needs a conversion.
	 */
	private String album_id;
	/**
	 * Pairs with play_size_32; the 64 fields form the second pair, and each field is set
	 * independently.
	 */
	private String play_url_32;
	/**
	 * Primitive longs here read 0 when never set, which cannot be told apart from a real value of
	 * 0.
	 */
	private long uid;
	private String play_url_64;
	private long play_size_64;
	private String album_title;
	private String category_title;
	private long play_size_32;
	private int comments_count;
	private long id;
	private int favorites_count;
	/**
	 * An int while the category title is text; the two are set separately and never checked
	 * against each other.
	 */
	private int category_id;
	/**
	 * A double, so fractional lengths survive, unlike the int time kept by Voice.
	 */
	private double duration;
	private String title;

	public String getAlbum_id() {
		return album_id;
	}

	public String getAlbum_title() {
		return album_title;
	}

	public int getCategory_id() {
		return category_id;
	}

	public String getCategory_title() {
		return category_title;
	}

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

	public String getIntro() {
		return intro;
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

	public String getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public long getUid() {
		return uid;
	}

	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}

	public void setAlbum_title(String album_title) {
		this.album_title = album_title;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public void setCategory_title(String category_title) {
		this.category_title = category_title;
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

	public void setIntro(String intro) {
		this.intro = intro;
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

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
