/*
 * Gson-mapped reply holding a code and a list of FriendItem; explainJson builds one from a JSON
 * string.
 */
package com.evdetra.audio.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.evdetra.audio.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;

class FriendsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int code;
	public ArrayList<FriendItem> list;

	public static FriendsBean explainJson(String json,
                                          Context context) {
		Gson gson = new Gson();
		FriendsBean friendsBean = null;
		try {
			friendsBean = gson.fromJson(json,
					FriendsBean.class);
			// Any Gson failure, such as malformed JSON, is logged and becomes a null return, so
			// callers must check for null. The context argument is not used.
			return friendsBean;
		} catch (Exception e) {
			LogUtils.log("FriendsBean", e.toString());
		}
		return null;
	}

}
