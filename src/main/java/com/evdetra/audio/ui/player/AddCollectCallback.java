/*
 * Handles the server reply to an add-to-collection request from the player. The JSON becomes a
 * DataBean, and only a type of 1 switches the collect button to its collected icon and shows a
 * toast. Failures go to the base handler.
 */
package com.evdetra.audio.ui.player;

import android.content.Context;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.utils.AppUtil;

/**
 * 添加收藏成功回调
 * 
 */
class AddCollectCallback extends LoadingResponseHandler {
	final MusicPlayerActivity activity;
	private DataBean dataBean;

	AddCollectCallback(MusicPlayerActivity activity, Context context,
			boolean cancelAble) {
		super(context, cancelAble);
		this.activity = activity;
	}

	@Override
	public void printResponse(String response) {
		dataBean = DataBean.explainJson(response, activity.context);
		if (dataBean.getType() == 1) {

			activity.downloadButton.setImageResource(R.drawable.ic_has_collect);
			Toast.makeText(activity.context, "收藏成功", Toast.LENGTH_SHORT).show();
			// State 2 is the same value CheckCollectCallback sets when the song is found in the
			// collection list. RemoveCollectCallback sets it back to 1.
			AppUtil.networkState = 2;

		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

	}

}
