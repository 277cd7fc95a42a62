/*
 * Parses the speaker's XML system info response and stores the firmware version prefix in
 * AppUtil.speakerVersion for later use.
 */
package com.evdetra.audio.service;

import android.content.Context;
import android.util.Log;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.XmlMapParser;

class VersionCallback extends LoadingResponseHandler {

	final MusicService service;

	VersionCallback(final MusicService service, Context context,
			boolean dismissble) {
		super(context, dismissble);
		this.service = service;
	}

	@Override
	public void printResponse(String response) {
		try {
			// Only the text before the first hyphen is kept; "abc-def" gives "abc". A missing key
			// throws inside the try and is only printed, leaving the previous version in place.
			AppUtil.speakerVersion = XmlMapParser.xmlToMap(response)
					.get("getsysinfo.version.fw2").toString().split("-")[0];
			Log.i("test", "获取到的音响版本号" + AppUtil.speakerVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable error, String message) {
		super.onFailure(error, message);
	}

}
