/*
 * Handles a voice-delete reply. A null parse toasts a network error. Type 1 toasts success, leaves
 * edit mode, hides the delete bar, removes from voiceMaps every voice whose id is in selectedIds
 * and refreshes the adapter; other types change nothing.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.VoiceBean;

class VoiceDeleteCallback extends LoadingResponseHandler
{
	final FriendVoiceActivity activity;
	
	VoiceDeleteCallback(FriendVoiceActivity friendvoiceactivity, Activity context, boolean showLoading)
	{
		super(context, showLoading);
		this.activity = friendvoiceactivity;
	}

	@Override
	public void printResponse(String printresponse) {
		VoiceBean responseBean = VoiceBean.explainJson(printresponse, this.activity);
		Log.i("test", printresponse + "内容");
		if (responseBean == null) {
			Toast.makeText(this.activity.app, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
		} else if (responseBean.getType() == 1) {
			Toast.makeText(this.activity.app, "删除成功", Toast.LENGTH_SHORT).show();
			this.activity.voiceAdapter.setEditMode(false);
			this.activity.bottomBar.setVisibility(View.GONE);
			// Ids are compared as strings, so a Long 5 matches a String "5". Example: ids [1,2,3]
			// with 2 selected: at i=1 the match is removed, i drops to 0 and then rises to 1, so
			// id 3 is still checked.
			for (int i = 0; i < this.activity.voiceMaps.size(); i++) {
				for (int j = 0; j < this.activity.selectedIds.size(); j++)
					if (this.activity.voiceMaps.get(i).get("id").toString()
							.equals(this.activity.selectedIds.get(j).toString())) {
						this.activity.voiceMaps.remove(this.activity.voiceMaps.get(i));
						// the following entry has moved to index i, check it again
						i--;
						// Stops scanning the selected ids once this row has been removed.
						break;
					}
			}
			Log.i("test", this.activity.voiceMaps.size() + "-------------size");
			// The pruned list is handed back to the adapter before notifyDataSetChanged, so the
			// rows redraw from it.
			this.activity.voiceAdapter.setItems(this.activity.voiceMaps);
			this.activity.voiceAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
	}

}
