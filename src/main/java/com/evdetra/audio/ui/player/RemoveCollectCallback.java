/*
 * Handles the reply to a remove-from-collection request. On a type-1 DataBean it shows the
 * not-collected icon and a toast and sets the shared network state back to 1. Other replies change
 * nothing, and failures go to the base handler.
 */
package com.evdetra.audio.ui.player;

import android.content.Context;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.utils.AppUtil;

/**
 * 取消收藏成功回调
 * 
 */
class RemoveCollectCallback extends LoadingResponseHandler {
	final MusicPlayerActivity activity;
	private DataBean dataBean;

	RemoveCollectCallback(MusicPlayerActivity activity, Context context,
			boolean cancelAble) {
		super(context, cancelAble);
		this.activity = activity;
	}

	@Override
	public void printResponse(String response) {
		dataBean = DataBean.explainJson(response, activity.context);
		if (dataBean.getType() == 1) {

			activity.downloadButton
					.setImageResource(R.drawable.ic_not_collect);
			Toast.makeText(activity.context, "取消成功", Toast.LENGTH_SHORT).show();
			AppUtil.networkState = 1;

		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

	}

}
