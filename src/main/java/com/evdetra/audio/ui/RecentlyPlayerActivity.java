/*
 * Lists the current user's recently played items. Every onResume sends getLatelyPlay with the
 * current time and user id, and the response goes to a callback bound to this activity. Tapping an
 * entry opens a SongActionDialog for it. registerMediaCallbacks installs MediaLoader listeners,
 * which onDestroy clears before the activity is torn down.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.ui.adapter.OnPlayerItemClickListener;
import com.evdetra.audio.ui.adapter.PlayerListAdapter;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.ui.dialog.SongActionDialog;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.MediaLoader;

import java.util.List;

public class RecentlyPlayerActivity extends BaseActivity implements OnPlayerItemClickListener {

	List<PlayerList> playerList;
	ListView listView;
	PlayerListAdapter playerAdapter;
	SongListDao playerStore;
	SongActionDialog collectDialog;// 自定义dialog
	private RelativeLayout titleBar;
	private TextView titleText;
	private ImageButton backButton;
	private ImageButton clearButton;

	Handler handler = new RecentlyPlayedHandler(this);

	/**
	 * Called from onResume, so the request repeats each time the screen returns; any exception is
	 * printed and swallowed, leaving the list as it was.
	 */
	private void loadRecentlyPlayed() {
		try {
			long timestamp = System.currentTimeMillis();
			ApiRequests.getLatelyPlay(new RecentlyPlayedCallback(this, this, false), timestamp, AppUtil
					.getCurrentUid(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {

		this.playerStore = new SongListDao(getBaseContext());
		// 最近收听的列表
		listView = (ListView) findViewById(R.id.recently_player_lv);
		backButton = (ImageButton) findViewById(R.id.btn_title_back1);
		clearButton = (ImageButton) findViewById(R.id.btn_title_extra1);
		this.titleBar = ((RelativeLayout) findViewById(R.id.title_bar));
		titleBar.setBackgroundResource(R.drawable.title);

		titleText = (TextView) findViewById(R.id.text_title_text);

		titleText.setText("最近播放");
		clearButton.setOnClickListener(new RecentlyPlayerClickListener(this));
		backButton.setOnClickListener(new RecentlyPlayerClickListener(this));
		listView.setOnItemClickListener(new RecentlyPlayedItemClickListener(this));
	}

	/**
	 * Replaces both MediaLoader slots with listeners bound to this activity.
	 */
	final void registerMediaCallbacks() {
		MediaLoader.getInstance().setSongCallback(new XiamiSongListener(this));
		MediaLoader.getInstance().setTrackCallback(new XimaTrackListener(this));
	}

	/**
	 * The position must index into playerList, which must be filled before a tap. Unlike the
	 * search screen, no source number is set here, so the entry keeps the one it already has.
	 */
	@Override
	public void onPlayerItemClick(int position) {
		PlayerList act = this.playerList.get(position);
		act.setUserId(AppUtil.getCurrentUid(this));

		Bundle bundle = new Bundle();
		bundle.putSerializable("collect", act);

		collectDialog = new SongActionDialog(this, bundle);
		collectDialog.show();
		collectDialog.setCloseCallback(new RecentlyPlayedPlayCallback(this, act));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recently_player);
		initViews();
	}

	public void sendBroadcastAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		getBaseContext().sendBroadcast(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadRecentlyPlayed();
	}

	@Override
	protected void onDestroy() {
		// Callbacks are cleared before super.onDestroy so the singleton drops its references to
		// this activity.
		MediaLoader.getInstance().setSongCallback(null);
		MediaLoader.getInstance().setTrackCallback(null);
		super.onDestroy();
	}

}
