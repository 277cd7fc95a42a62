/*
 * Serializable name with small and large cover URL strings, read and written through plain
 * accessors with no checks, so any field may be null until it is set.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;

public class Tags implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String cover_url_small;
	private String cover_url_large;

	public String getCover_url_large() {
		return cover_url_large;
	}

	public String getCover_url_small() {
		return cover_url_small;
	}

	public String getName() {
		return name;
	}

	public void setCover_url_large(String cover_url_large) {
		this.cover_url_large = cover_url_large;
	}

	public void setCover_url_small(String cover_url_small) {
		this.cover_url_small = cover_url_small;
	}

	public void setName(String name) {
		this.name = name;
	}

}
