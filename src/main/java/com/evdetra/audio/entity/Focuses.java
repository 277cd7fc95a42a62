package com.evdetra.audio.entity;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization covers the whole object.
 */
public class Focuses implements Serializable {
	/**
	 * Changing this value breaks reading of previously serialized Focuses.
	 */
	private static final long serialVersionUID = 1L;
	/**轮播图 Id*/
	private int id;
	/** 轮播图 片简短标题*/
	private String short_title;
	/** 轮播图 片描述*/
	private String long_title;
	/** 轮播图 片 url*/
	private String pic;
	/** 轮播图 片 target URL*/
	private String url;
	/** 轮播图 片 type*/
	private int type;
	/** 轮播图 片 track_id*/
	private long track_id;
	/** 轮播图 片 命令码*/
	private String third_url;
	/** 轮播图 片 用户id*/
	private long uid;
	/** 轮播图 片 专辑ID*/
	private long album_id;
	/**
	 * @return the album_id
	 */
	public long getAlbum_id() {
		return album_id;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @return the long_title
	 */
	public String getLong_title() {
		return long_title;
	}
	/**
	 * @return the pic
	 */
	public String getPic() {
		return pic;
	}
	/**
	 * @return the short_title
	 */
	public String getShort_title() {
		return short_title;
	}
	public String getThird_url() {
		return third_url;
	}
	/**
	 * @return the track_id
	 */
	public long getTrack_id() {
		return track_id;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @return the uid
	 */
	public long getUid() {
		return uid;
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param album_id the album_id to set
	 */
	public void setAlbum_id(long album_id) {
		this.album_id = album_id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @param long_title the long_title to set
	 */
	public void setLong_title(String long_title) {
		this.long_title = long_title;
	}
	/**
	 * @param pic the pic to set
	 */
	public void setPic(String pic) {
		this.pic = pic;
	}
	/**
	 * @param short_title the short_title to set
	 */
	public void setShort_title(String short_title) {
		this.short_title = short_title;
	}
	/**
	 * @param third_url the third_url to set
	 */
	public void setThird_url(String third_url) {
		this.third_url = third_url;
	}
	/**
	 * @param track_id the track_id to set
	 */
	public void setTrack_id(long track_id) {
		this.track_id = track_id;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	
}
