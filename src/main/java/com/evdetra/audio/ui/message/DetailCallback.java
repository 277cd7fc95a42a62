/*
 * Parses the reply to a message-detail request and fills the detail screen's content and time
 * text. When the message inside has type "3", it also stores the song id and source on the
 * activity and shows the play button, which PlayClickListener later uses to start playback.
 */
package com.evdetra.audio.ui.message;

import android.app.Activity;
import android.view.View;

import com.evdetra.audio.api.LoadingResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DetailCallback extends LoadingResponseHandler {

	final MessageDetailActivity activity;

	DetailCallback(MessageDetailActivity activity, Activity loadingActivity) {
		super(loadingActivity);
		this.activity = activity;
	}

	@Override
	public void printResponse(String response) {
		super.printResponse(response);

		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			int type = jsonObject.getInt("type");
			if (type == 1) {
				jsonObject = jsonObject.getJSONObject("info");
				String content = jsonObject.getString("content");
				String time = jsonObject.getString("addTime");

				// Only this type carries a song; songId arrives as a string and is parsed to a
				// long, so a non-numeric value throws NumberFormatException rather than
				// JSONException.
				if ("3".equals(jsonObject.getString("type"))) {
					activity.songId = Long.parseLong(jsonObject
							.getString("songId"));
					activity.source = jsonObject.getInt("source");
					activity.playButton.setVisibility(View.VISIBLE);
				}

				if (content != null)
					activity.contentText.setText(content);
				if (time != null)
					activity.timeText.setText(time);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
}
