package com.evdetra.audio.entity;

import java.io.Serializable;

/**
 * A help-center entry of queryAppHelpList.do; the id opens queryAppHelpById.do.
 */
public class HelpCenter implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;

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

}
