/*
 * Handles the reply that lists the user's collected music, and marks whether the song with the
 * given id is among them. On a type-1 reply it records that the user is registered and sets the
 * shared network state. If any entry's music id matches, the collected icon is shown; otherwise
 * the not-collected icon is shown.
 */
package com.evdetra.audio.ui.player;

import android.content.Context;

import com.evdetra.audio.R;
import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.utils.AppUtil;

import java.util.List;

/**
 * 检查是否已收藏回调
 * 
 */
class CheckCollectCallback extends LoadingResponseHandler {
	private DataBean dataBean;
	/**
	 * Id of the song whose collect state is checked, fixed at construction and compared with each
	 * entry's music id.
	 */
	private final long musicId;
	final MusicPlayerActivity activity;

	CheckCollectCallback(MusicPlayerActivity activity, Context context,
			boolean cancelAble, long id) {
		super(context, cancelAble);
		this.activity = activity;
		this.musicId = id;

	}

	@Override
	public void printResponse(String response) {
		dataBean = DataBean.explainJson(response, activity.context);
		if (dataBean.getType() == 1) {

			List<PlayerList> musics = dataBean.getMusicCollectList();
			// The state is set to 1 before the scan and raised to 2 only on a match. The loop
			// never stops early, so duplicate matches just repeat the same updates.
			AppUtil.networkState = 1;
			AppUtil.isRegistered = true;
			boolean isCollect = false;
			for (int i = 0; i < musics.size(); i++) {
				if (musics.get(i).getMusicId() == musicId) {
					// 已收藏
					activity.downloadButton
							.setImageResource(R.drawable.ic_has_collect);
					AppUtil.networkState = 2;
					isCollect = true;
				}
			}
			if (!isCollect) {

				activity.downloadButton
						.setImageResource(R.drawable.ic_not_collect);
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);

	}

}
