package com.evdetra.audio.bean;

import android.content.Context;

import com.evdetra.audio.utils.LogUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson target for queryFriends.do, the user's friends:
 * {"type":1,"msg":"...","count":pendingApplications,
 *  "friends":[{"friendId":2,"name":"...","user_logo":"..."}]}
 */
public class FriendBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int type;
	public String msg;
	/** Shown beside the list when positive. */
	public int count;
	public ArrayList<Friend> friends;

	/** A friend: user id, name and avatar. */
	public static class Friend implements Serializable {
		private static final long serialVersionUID = 1L;
		public long friendId;
		public String name;
		public String user_logo;
	}

	/** null when the answer is not such JSON. */
	public static FriendBean explainJson(String json, Context context) {
		try {
			return new Gson().fromJson(json, FriendBean.class);
		} catch (Exception e) {
			LogUtils.error("FriendBean", e.toString());
		}
		return null;
	}
}
