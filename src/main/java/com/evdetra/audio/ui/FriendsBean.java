package com.evdetra.audio.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.evdetra.audio.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson target for the friend list; field names must match the JSON keys.
 */
class FriendsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int code;
	public ArrayList<FriendItem> list;

	/**
	 * Returns null on any parse error after logging it, so callers must check.
	 */
	public static FriendsBean explainJson(String paramString,
                                          Context paramContext) {
		Gson gson = new Gson();
		FriendsBean localFriendsListBean = null;
		try {
			localFriendsListBean = gson.fromJson(paramString,
					FriendsBean.class);
			return localFriendsListBean;
		} catch (Exception localException) {
			LogUtils.log("FriendsBean", localException.toString());
		}
		return null;
	}

}
