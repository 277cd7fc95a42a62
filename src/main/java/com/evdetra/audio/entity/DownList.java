/*
 * Plain mutable record of one download row: each of the four fields has a getter and a setter, and
 * no value is checked or converted on the way in or out.
 */
package com.evdetra.audio.entity;

/**
 * A downloaded firmware file in the down_list table: name, size text and the saved path.
 */
public class DownList {
	private int id;
	private String name;
	private String size;
	private String url;

	public DownList() {
	}

	/**
	 * Leaves id at its default 0.
	 */
	public DownList(String name, String size, String url) {
		this.name = name;
		this.size = size;
		this.url = url;
	}

	/**
	 * Reuses the three-argument constructor for name, size and url, then sets id.
	 */
	public DownList(int id, String name, String size, String url) {
		this(name, size, url);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
