/*
 * Loads the friend's voice list. Each NetVoice in the reply is copied into a Voice, the results
 * are turned into row maps by buildVoiceMaps and shown through refreshList, and a
 * VoiceItemListener is attached once. A null parse toasts an error, and an empty list installs an
 * empty adapter.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.NetVoice;
import com.evdetra.audio.bean.VoiceBean;
import com.evdetra.audio.entity.Voice;
import com.evdetra.audio.ui.adapter.EditableTrackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class VoiceListCallback extends LoadingResponseHandler
{
	final FriendVoiceActivity activity;

	VoiceListCallback(FriendVoiceActivity friendvoiceactivity, Context context, boolean showLoading)
	{
		super(context, showLoading);
		activity = friendvoiceactivity;
	}

	@Override
	public void printResponse(String printresponse) {
		VoiceBean responseBean = VoiceBean.explainJson(printresponse, activity.app);
		Log.i("test", printresponse + "内容");
		if (responseBean == null) {
			Toast.makeText(activity.app, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
		} else if (responseBean.getType() == 1) {
			// Only type 1 replies change the screen; other types are ignored without a message.
			if (responseBean.getList().size() > 0) {
				List<Voice> voiceList = new ArrayList<Voice>();
				List<NetVoice> netVoiceList = responseBean.getList();
				for (int i = 0; i < netVoiceList.size(); i++) {
					// The constructor takes, in order: voice name, add time, time, voice URL, id,
					// logo and name.
					voiceList.add(new Voice(netVoiceList.get(i).getVoiceName(),
							netVoiceList.get(i).getAddTime(),
							netVoiceList.get(i).getTime(),
							netVoiceList.get(i).getVoiceUrl(), netVoiceList
									.get(i).getId(), netVoiceList.get(i)
									.getLogo(), netVoiceList.get(i).getName()));
				}
				// voiceMaps is replaced before the adapter check, so later row callbacks index the
				// new list even when nothing is redrawn here.
				activity.voiceMaps = activity.buildVoiceMaps(voiceList);
				// If no adapter exists yet, the maps are stored but not shown by this callback.
				if (activity.voiceAdapter != null) {
					activity.refreshList(activity.voiceMaps);
				}
				// The listener is created and set only on the first non-empty load, and is reused
				// afterwards.
				if (activity.expandAdapter == null) {
					activity.expandAdapter = new VoiceItemListener(activity);
					activity.voiceAdapter.setCallback(activity.expandAdapter);
				}
			} else {
				// An empty reply swaps in an adapter built with an empty list.
				activity.voiceList.setAdapter(new EditableTrackAdapter(
								activity.app, new ArrayList<HashMap<String, Object>>()));
			}
		}
		return;
	}

	@Override
	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
	}
}
