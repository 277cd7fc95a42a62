/*
 * On a share tap, builds a link by appending the row's voiceUrl to ApiUrls.rootUrl and passes it
 * to the adapter's callback. A row with no voiceUrl shows a short toast saying the current audio
 * is no longer valid instead.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.evdetra.audio.api.ApiUrls;

class EditableTrackShareClickListener implements View.OnClickListener {

	final EditableTrackAdapter adapter;
	
	private final int position;
	
	EditableTrackShareClickListener(EditableTrackAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.items.get(position).get("voiceUrl") != null){
			adapter.callback.onShare(ApiUrls.rootUrl + adapter.items.get(position).get("voiceUrl").toString());
		}else{
			Toast.makeText(adapter.context.getApplicationContext(),"当前音频已失效", Toast.LENGTH_SHORT).show();
		}

	}

}
