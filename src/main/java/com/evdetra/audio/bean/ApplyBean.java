package com.evdetra.audio.bean;

import android.content.Context;

import com.evdetra.audio.utils.LogUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson target for friendApply.do, the pending friend applications:
 * {"type":1,"msg":"...","list":[{"friendId":2,"name":"...","user_logo":"..."}]}
 */
public class ApplyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int type;
	public String msg;
	public ArrayList<Apply> list;

	/** An application: the applicant's user id, name and avatar. */
	public static class Apply implements Serializable {
		private static final long serialVersionUID = 1L;
		public int friendId;
		public String name;
		public String user_logo;
	}

	/** null when the answer is not such JSON. */
	public static ApplyBean explainJson(String json, Context context) {
		try {
			return new Gson().fromJson(json, ApplyBean.class);
		} catch (Exception e) {
			LogUtils.error("ApplyBean", e.toString());
		}
		return null;
	}
}
