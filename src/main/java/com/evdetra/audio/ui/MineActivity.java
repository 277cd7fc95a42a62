/*
 * Fragment for the "my music" tab, showing the user's avatar and nickname plus entries for
 * favorites, history and downloads. onCreateView inflates its layout once and reuses it
 * afterwards. onResume refreshes the user display from AppContext.currentUser and registers the
 * news receiver, which onPause unregisters. onClick routes taps to other activities, opening some
 * only under login checks, and it reaches the sliding menu through the host cast to MainActivity.
 */
package com.evdetra.audio.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.message.MessageListActivity;
import com.evdetra.audio.ui.player.MusicPlayerActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.ImageUtils;
import com.evdetra.audio.wight.TitleMenu;

public class MineActivity extends Fragment implements View.OnClickListener {
	MainActivity mainActivity;
	TitleMenu titleMenu;
	/**
	 * Avatars are cached in memory and on disk, show person_avater while loading, on failure or
	 * for an empty URI, and are drawn with corner radius 600.
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions avatarOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.cacheInMemory().cacheOnDisc().showImageForEmptyUri(R.drawable.person_avater)
			.showImageOnLoading(R.drawable.person_avater).showImageOnFail(R.drawable.person_avater)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(600)).build();
	ImageView avatarView;
	private TextView nicknameText;
	private RelativeLayout downloadLayout;
	private RelativeLayout historyLayout;
	private RelativeLayout favoritesLayout;
	private View rootView;

	/**
	 * 初始化顶部菜单栏
	 */
	private void initTitleMenu() {
		titleMenu.setTitleType(TitleMenu.typeOne);
		titleMenu.setHomeListener(new MinePlayerMenuListener(MineActivity.this));
	}

	/**
	 * 注册广播
	 */
	private void registerNewsReceiver(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		getActivity().registerReceiver(newsReceiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Registered in onResume and unregistered in onPause. These calls must stay paired, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	BroadcastReceiver newsReceiver = new MenuNewsReceiver2(this);

	@SuppressLint("NewApi")
	public void bindViews(View v) {
		// The host must be MainActivity, or this cast throws ClassCastException.
		mainActivity = (MainActivity) MineActivity.this.getActivity();
		avatarView = (ImageView) v.findViewById(R.id.person_avatar);
		downloadLayout = (RelativeLayout) v
				.findViewById(R.id.download_layout);
		historyLayout = (RelativeLayout) v.findViewById(R.id.history_layout);
		favoritesLayout = (RelativeLayout) v
				.findViewById(R.id.favorites_layout);
		nicknameText = (TextView) v.findViewById(R.id.username_text);
		titleMenu = (TitleMenu) v.findViewById(R.id.titlemenu);

		initTitleMenu();

		avatarView.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		favoritesLayout.setOnClickListener(this);

	}

	public void sendBroadcastAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		getActivity().sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_avatar:
			// 是否登录
			System.out.println(AppUtil.isLoggedIn());
			if (AppUtil.isLoggedIn()) {
				System.out.println(AppUtil.isLoggedIn());
				startActivity(new Intent(getActivity(), PersonInfoActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.favorites_layout:
			// Opens favorites when AppUtil.isLoggedIn() or AppUtil.isLoggedOut(getActivity())
			// returns true; history below uses the same test.
			if (AppUtil.isLoggedIn() || AppUtil.isLoggedOut(getActivity())) {
				startActivity(new Intent(getActivity(), MyCollectActivity.class));
			}
			break;
		case R.id.history_layout:
			if (AppUtil.isLoggedIn() || AppUtil.isLoggedOut(getActivity())) {
				startActivity(new Intent(getActivity(),
						RecentlyPlayerActivity.class));
			}
			break;

		// 显示菜单
		case R.id.btn_home:
			mainActivity.getSlidingMenu().toggle();
			break;
		case R.id.btn_audio:
			// Sets AppContext's downloadOnlyWifi, broadcasts the seek-bar action, then opens the
			// player.
			AppContext.getInstance().downloadOnlyWifi = true;
			sendBroadcastAction("com.evdetra.audio.receiver.BROADCAST_SEEKBAR");
			startActivity(new Intent(getActivity(), MusicPlayerActivity.class));
			break;
		case R.id.btn_mine:
			startActivity(new Intent(getActivity(), MessageListActivity.class));

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The view is kept across view recreation. If it is still attached to an old parent, it is
		// detached and bindViews is skipped; otherwise views and listeners are bound.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_mine, null);

		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		} else {
			bindViews(rootView);
		}

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(newsReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		// currentUser is read only when logged in, and a null logo falls back to the default
		// avatar.
		if (!AppUtil.isLoggedIn()) {

			avatarView.setImageResource(R.drawable.person_avater);
			nicknameText.setText("现在登录 高品质免费");
		} else {
			String name = AppContext.getInstance().currentUser.getName();
			if (AppContext.getInstance().currentUser.getUserLogo() != null) {
				ImageUtils.displayImage(AppContext.getInstance().currentUser.getUserLogo(), avatarView,
						avatarOptions);
			} else {
				avatarView.setImageResource(R.drawable.person_avater);
			}

			nicknameText.setText(name);
		}

		titleMenu.startTimedTask();
		registerNewsReceiver("com.evdetra.audio.receiver.BROADCAST_NEWS");
	}

	/**
	 * 页面活动状态
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		Log.i("setUserVisibleHint", "我执行了");
		if (isVisibleToUser) {
			// Posts UserLogoLoadTask to run 200 ms after the page becomes visible.
			new Handler().postDelayed(new UserLogoLoadTask(this), 200);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

}
