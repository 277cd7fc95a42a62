/*
 * Recorded or shared voice clip with a local path, a server URL and id, and upload markers. Each
 * constructor fills a different subset of fields and leaves the rest null or 0, so which getters
 * are meaningful depends on how the object was built.
 */
package com.evdetra.audio.entity;

public class Voice {
	/**
	 * Set only by the nine-argument constructor or by set_id; otherwise it stays 0.
	 */
	private int _id;
	private String name;
	private String date; // 录制日期
	/**
	 * Length kept as an int, unlike the double durations of Track and Tracks.
	 */
	private int time; // 录制时间长
	private String url; // 本地地址
	private String serverurl; // 自媒体平台地址
	private long voiceid;// 自媒体平台ID
	private String uploadid;// 上传标志ID
	private long uid;// 上传用户标志ID
	private String friendName;
	private String logo;

	public Voice() {
	}

	/**
	 * The only constructor that sets url and serverurl together, and the only one that sets _id.
	 */
	public Voice(int id, String name, String date, int time, String url,
			String serverurl, long voiceid, String uploadid, long uid) {

		_id = id;
		this.name = name;

		this.date = date;
		this.time = time;
		this.url = url;
		this.serverurl = serverurl;
		this.voiceid = voiceid;
		this.uploadid = uploadid;
		this.uid = uid;
	}

	/**
	 * Sets serverurl and voiceid but leaves url, uid and uploadid unset.
	 */
	public Voice(String name, String date, int time, String serverurl,
			long voiceid) {

		this.name = name;

		this.date = date;
		this.time = time;
		this.serverurl = serverurl;
		this.voiceid = voiceid;

	}

	/**
	 * Sets url, uid and uploadid while serverurl stays null and voiceid stays 0. The argument
	 * order differs from the full constructor, with uid before uploadid.
	 */
	public Voice(String name, String date, int time, String url, long uid,
			String uploadid) {
		this.name = name;

		this.date = date;
		this.time = time;
		this.url = url;
		this.uid = uid;
		this.uploadid = uploadid;
	}

	/**
	 * Like the five-argument form, plus logo and friendName, which no other constructor sets.
	 */
	public Voice(String name, String date, int time, String serverurl,
			long voiceid, String logo, String friendName) {

		this.name = name;

		this.date = date;
		this.time = time;
		this.serverurl = serverurl;
		this.voiceid = voiceid;
		this.logo = logo;
		this.friendName = friendName;

	}

	public String getDate() {
		return date;
	}

	public String getFriendName() {
		return friendName;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getServerurl() {
		return serverurl;
	}

	public int getTime() {
		return time;
	}

	public long getUid() {
		return uid;
	}

	public String getUploadid() {
		return uploadid;
	}

	public String getUrl() {
		return url;
	}

	public long getVoiceid() {
		return voiceid;
	}

	public int get_id() {
		return _id;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setServerurl(String serverurl) {
		this.serverurl = serverurl;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUploadid(String uploadid) {
		this.uploadid = uploadid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVoiceid(long voiceid) {
		this.voiceid = voiceid;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
}
