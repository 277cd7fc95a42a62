/*
 * Holds one banner entry: a numeric id, an image path and a title.
 */
package com.evdetra.audio.entity;

import com.google.gson.annotations.SerializedName;

public class Banner {
	
	private int bid;
	/**
	 * Names the JSON key explicitly so Gson keeps imgPath even if a field naming policy would
	 * rename it.
	 */
	@SerializedName("imgPath")
	private String imgPath;
	private String title;
	
	public int getBid() {
		return bid;
	}
	public String getImgPath() {
		return imgPath;
	}
	public String getTitle() {
		return title;
	}
	public void setBid(int bid) {
		this.bid = bid;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	

}
