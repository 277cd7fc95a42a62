package com.evdetra.audio.entity;

import java.io.Serializable;

/**
 * A Ximalaya category of the home grid (JSON keys equal the field names). Passed between screens
 * under "cate".
 */
public class Categories implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String cover_url;

	public Categories() {
	}

	public Categories(int id, String title, String cover_url) {
		this.id = id;
		this.title = title;
		this.cover_url = cover_url;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

}
