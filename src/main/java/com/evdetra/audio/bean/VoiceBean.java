package com.evdetra.audio.bean;

import android.content.Context;

import com.evdetra.audio.utils.LogUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the voice answers of the backend (queryVoiceList.do, queryVoiceByReceive.do,
 * deleteVoice.do, deleteReceiveVoice.do, queryIsShare.do):
 * {"type":1,"msg":"...","isShare":0|1,"size":bytesUsed,"max":bytesAllowed,
 *  "list":[{"id":1,"voiceName":"...","addTime":"...","time":secs,"voiceUrl":"...",
 *           "logo":"...","name":"sender"}]}
 */
public class VoiceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int type;
	private String msg;
	private int isShare;
	private long size;
	private long max;
	private List<NetVoice> list;

	/** null when the answer is not such JSON. */
	public static VoiceBean explainJson(String json, Context context) {
		try {
			return new Gson().fromJson(json, VoiceBean.class);
		} catch (Exception e) {
			LogUtils.error("VoiceBean", e.toString());
		}
		return null;
	}

	public int getType() {
		return type;
	}

	public String getMsg() {
		return msg;
	}

	public int getIsShare() {
		return isShare;
	}

	public long getSize() {
		return size;
	}

	public long getMax() {
		return max;
	}

	public List<NetVoice> getList() {
		return list;
	}
}
