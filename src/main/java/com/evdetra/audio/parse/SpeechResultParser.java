package com.evdetra.audio.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the text out of an iFlytek dictation result in JSON form:
 * {"sn":1,"ls":false,"ws":[{"bg":0,"cw":[{"w":"今天","sc":0}]},{"cw":[{"w":"天气"}]}]}
 * gives "今天天气": the first candidate word of every segment, in order.
 */
public class SpeechResultParser {

	/** The recognised text; "" for null or unreadable JSON. */
	public static String extractText(String json) {
		StringBuilder text = new StringBuilder();
		if (json == null) {
			return "";
		}
		try {
			JSONObject result = new JSONObject(new JSONTokener(json));
			JSONArray words = result.optJSONArray("ws");
			if (words == null) {
				return "";
			}
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
				if (candidates != null && candidates.length() > 0) {
					text.append(candidates.getJSONObject(0).optString("w"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
