/*
 * Serializable holder for one item's detail record: a numeric object_id plus title, two logo
 * strings, an update date kept as text and cont content. Each field is set and read only through
 * its own accessor, with no validation or derived values.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;

public class SongDetail implements Serializable {
	/**
	 * Fixed at 1 so serialized instances still deserialize after fields are added, and the added
	 * fields then default to null or zero.
	 */
	private static final long serialVersionUID = 1L;
	private long object_id;
	private String title;
	private String logo;
	private String update_date;
	private String cont;
	private String logo_middle;

	public String getCont() {
		return cont;
	}

	public String getLogo() {
		return logo;
	}

	public String getLogo_middle() {
		return logo_middle;
	}

	public long getObject_id() {
		return object_id;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdate_date() {
		return update_date;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLogo_middle(String logo_middle) {
		this.logo_middle = logo_middle;
	}

	public void setObject_id(long object_id) {
		this.object_id = object_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

}
