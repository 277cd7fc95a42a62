/*
 * Mutable progress snapshot with current and total amounts, a speed, a title and an integer state.
 * No ratio is computed here, so a caller that divides currentProgree by totalProgree must handle a
 * total of 0.
 */
package com.evdetra.audio.entity;

public class Upgrade {
	private double currentProgree;
	private int state;
	private double totalProgree;
	private String title;
	private double speed;
	
	public double getCurrentProgree() {
		return currentProgree;
	}

	public double getSpeed() {
		return speed;
	}

	public int getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public double getTotalProgree() {
		return totalProgree;
	}

	public void setCurrentProgree(double currentProgree) {
		this.currentProgree = currentProgree;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalProgree(double totalProgree) {
		this.totalProgree = totalProgree;
	}

}
