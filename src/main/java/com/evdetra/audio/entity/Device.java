/*
 * Holds one device record with an id, a state, two code strings, a display name and an islast
 * flag, built mainly through its constructors.
 */
package com.evdetra.audio.entity;

public class Device {
	private int _id;
	private int state;
	private String snCode;
	private String logo;   //设备名称
	private String enCode;
	private int islast;
	

	/**
	 * Arguments are stored by position, not by parameter name: name goes to snCode, userName to
	 * logo and pwd to enCode.
	 */
	public Device(int id, int state, String name, String userName, String pwd, int islast) {
		this._id=id;
		this.state = state;
		this.snCode = name;
		this.logo = userName;
		this.enCode = pwd;
		this.islast =islast;
	}
	
	/**
	 * Same mapping without an id, so _id stays 0 until set_id is called.
	 */
	public Device(int state, String name, String userName, String pwd, int islast) {
		this.state = state;
		this.snCode = name;
		this.logo = userName;
		this.enCode = pwd;
		this.islast =islast;
	}
	
	public String getEnCode() {
		return enCode;
	}
	public int getIslast() {
		return islast;
	}
	public String getLogo() {
		return logo;
	}
	public String getSnCode() {
		return snCode;
	}
	public int getState() {
		return state;
	}
	/**
	 * @return the _id
	 */
	public int get_id() {
		return _id;
	}

	public void setEnCode(String enCode) {
		this.enCode = enCode;
	}
	public void setIslast(int islast) {
		this.islast = islast;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setSnCode(String snCode) {
		this.snCode = snCode;
	}
	public void setState(int state) {
		this.state = state;
	}
	/**
	 * @param _id the _id to set
	 */
	public void set_id(int _id) {
		this._id = _id;
	}

}
