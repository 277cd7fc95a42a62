/*
 * Handles a track-detail reply. It parses the Track, adds it to the loadingView store if absent
 * and records its id as lastPlayTime. If the network is up, it resets the player and opens
 * MusicPlayerActivity with the title, nickname and length; otherwise it shows a fixed toast.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.XimaBean;
import com.evdetra.audio.entity.Track;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

class TrackPlayCallback extends LoadingResponseHandler
{
	final HimalayanFragmentActivity activity;

	TrackPlayCallback(HimalayanFragmentActivity activity,
			Activity context, boolean showLoading) {
		super(context, showLoading);
		this.activity = activity;
	}

	@Override
	public void printResponse(String printresponse) {
		Track track = XimaBean.getTrack(printresponse,
				activity.getActivity());
		// The exists check with category 2 keeps one row per track id, so replaying a track adds
		// no duplicate.
		if (!activity.loadingView.exists(track.getId(), 2)) {
			activity.loadingView.insert(track.getId(), track.getTitle(),
					track.getNickname(), (int) track.getDuration(), 2);
		}
		// The value stored in lastPlayTime is the track id.
		AppContext.getInstance().lastPlayTime = track.getId();
		if (AppContext.isNetworkAvailable(activity.getActivity())) {
			// Both AppContext flags are set and the seek-bar broadcast is sent before the player
			// is reset and the player screen starts.
			AppContext.getInstance().notificationsEnabled = true;
			AppContext.getInstance().downloadOnlyWifi = false;
			activity.sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
			AppUtil.resetPlayer();
			// The duration is cast to int, both for the stored row and for the length extra.
			activity.startActivity(new Intent(activity
					.getActivity(), MusicPlayerActivity.class)
					.putExtra("songName", track.getTitle()).putExtra("singer",
							track.getNickname()).putExtra("length",
									(int) track.getDuration()));
		} else {
			Toast.makeText(activity.getActivity(),
					"无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		super.onFailure(t, strMsg);
	}
}
