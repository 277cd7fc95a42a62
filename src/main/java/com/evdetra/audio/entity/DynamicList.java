/*
 * Serializable holder for one news item, filled by Gson from the dynamicList array of a DataBean
 * answer; any key the answer lacks leaves its field null or 0.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;

/**
 * A company news item of queryAppDynamicList.do; logo is a path under ApiUrls.rootUrl.
 */
public class DynamicList implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String title;
	private String logo;
	/**
	 * Kept as the raw text the server sends; nothing here parses it as a date.
	 */
	private String addtime;

	public DynamicList() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

}
