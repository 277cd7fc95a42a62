/*
 * Plain row model for the sorted friend list that holds the display name, the logo URL and the
 * single grouping letter. ActivityAddFriends.buildSortModels also stores the source Friend record
 * in the public field.
 */
package com.evdetra.audio.sortlistview;

import com.evdetra.audio.bean.FriendBean;

public class SortModel {

	private String name;
	public FriendBean.Friend friend;
	private String logoUrl;
	private String sortLetter;
	
	
	
	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
	
}
