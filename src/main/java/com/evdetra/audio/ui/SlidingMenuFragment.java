/*
 * Side-menu fragment that shows the current user's avatar and name, the last device code, login
 * and logout buttons, and a set of navigation rows. onCreateView inflates the layout and calls
 * initViews, which wires every clickable view to onClick and registers a UserNameReceiver for
 * "slidingMenu" broadcasts on the host activity. Each onResume redraws the login-dependent views
 * from AppContext's current user and then calls fetchData, whose server reply goes to a
 * MessageCountHandler bound to this fragment. The host must be a MainActivity, because onClick
 * uses its tabHost and music service. onDestroy unregisters the receiver that initViews
 * registered.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.entity.User;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.ui.message.MessageListActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.ImageUtils;
import com.evdetra.audio.utils.PrefsHelper;
import com.evdetra.audio.utils.StringUtils;

public class SlidingMenuFragment extends Fragment implements View.OnClickListener {

	private RelativeLayout voiceItem;
	private RelativeLayout friendsItem;
	private RelativeLayout messageItem;
	private RelativeLayout shopItem;
	private RelativeLayout moreItem;
	private RelativeLayout homeItem;
	private RelativeLayout tabItem;
	private Button logoutButton;
	TextView nameText;
	private TextView deviceText;
	private Button loginButton;
	private MainActivity mainActivity;
	private ImageView avatarImage;
	private UserNameReceiver menuReceiver;
	ImageView badgeImage;
	ImageView secondBadgeImage;
	TextView countText;
	private DeviceDao deviceManager;
	/**
	 * Avatars are cached in memory and on disk, show the default avatar while loading or on
	 * failure, and are drawn with a rounded-corner radius of 600.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions avatarOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageOnLoading(R.drawable.icon_default_avatar)
			.showImageOnFail(R.drawable.icon_default_avatar)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(600)).build();

	/**
	 * Sends the current user id and the current time; MessageCountHandler receives the response,
	 * with this fragment and its activity.
	 */
	private void fetchData() {
		long currentTime = System.currentTimeMillis();
		long uid = AppUtil.getCurrentUid(getActivity());
		ApiRequests.queryIsShare(new MessageCountHandler(this,
				getActivity(), false), uid, currentTime);
	}

	/**
	 * Called before each row is highlighted, so only the row just tapped keeps the pressed colour.
	 */
	private void resetMenuBackgrounds() {
		voiceItem.setBackgroundResource(R.color.slding_menu_listitem_bg);
		friendsItem.setBackgroundResource(R.color.slding_menu_listitem_bg);
		messageItem.setBackgroundResource(R.color.slding_menu_listitem_bg);
		shopItem.setBackgroundResource(R.color.slding_menu_listitem_bg);
		moreItem.setBackgroundResource(R.color.slding_menu_listitem_bg);
		homeItem.setBackgroundResource(R.color.slding_menu_listitem_bg);
		tabItem.setBackgroundResource(R.color.slding_menu_listitem_bg);
	}

	public void initViews(View rootView) {
		deviceManager = new DeviceDao(getActivity());
		logoutButton = (Button) rootView.findViewById(R.id.btn_exit);
		voiceItem = (RelativeLayout) rootView.findViewById(R.id.rl_send_voice);
		friendsItem = (RelativeLayout) rootView
				.findViewById(R.id.rl_invite_friends);
		messageItem = (RelativeLayout) rootView
				.findViewById(R.id.rl_invite_message);
		loginButton = (Button) rootView.findViewById(R.id.btn_login);
		homeItem = (RelativeLayout) rootView.findViewById(R.id.rl_home);
		tabItem = (RelativeLayout) rootView.findViewById(R.id.rl_abled_device);
		shopItem = (RelativeLayout) rootView.findViewById(R.id.rl_mall);
		moreItem = (RelativeLayout) rootView.findViewById(R.id.rl_more);
		nameText = (TextView) rootView.findViewById(R.id.txt_name);
		deviceText = (TextView) rootView.findViewById(R.id.txt_tab_device);
		avatarImage = (ImageView) rootView.findViewById(R.id.headimage_avatar);
		badgeImage = (ImageView) rootView.findViewById(R.id.img_txt_red);
		secondBadgeImage = (ImageView) rootView
				.findViewById(R.id.img_txt_red_second);
		countText = (TextView) rootView.findViewById(R.id.txt_count);
		avatarImage.setOnClickListener(this);
		voiceItem.setOnClickListener(this);
		friendsItem.setOnClickListener(this);
		messageItem.setOnClickListener(this);
		shopItem.setOnClickListener(this);
		moreItem.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		homeItem.setOnClickListener(this);
		tabItem.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		// The cast means the fragment can only be hosted by MainActivity; any other host throws
		// ClassCastException here.
		mainActivity = (MainActivity) getActivity();
		menuReceiver = new UserNameReceiver(this);
		// RECEIVER_NOT_EXPORTED keeps other apps from delivering this action. The receiver is
		// registered on the activity, so onDestroy must unregister it from that same activity.
		getActivity().registerReceiver(menuReceiver,
				new IntentFilter("slidingMenu"), android.content.Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onClick(View view) {
		// The voice, friends and avatar entries require a login and show a toast otherwise; the
		// message, mall, more, home and device rows navigate without checking.
		switch (view.getId()) {
		case R.id.rl_send_voice:
			resetMenuBackgrounds();
			voiceItem.setBackgroundResource(R.color.slding_menu_listitem_bg_press);
			if (AppUtil.isLoggedIn()) {
				startActivity(new Intent(getActivity(),
						VoiceFragmentActivity.class));
			} else {
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_abled_device:
			resetMenuBackgrounds();
			tabItem.setBackgroundResource(R.color.slding_menu_listitem_bg_press);
			// Switches the host's tab and stops playback through MainActivity's music service.
			mainActivity.tabHost.setCurrentTab(5);
			mainActivity.getMusicService().stopPlayback();
			break;
		case R.id.headimage_avatar:
			if (AppUtil.isLoggedIn()) {
				startActivity(new Intent(getActivity(), PersonInfoActivity.class));
			} else {
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_invite_friends:
			resetMenuBackgrounds();
			friendsItem.setBackgroundResource(R.color.slding_menu_listitem_bg_press);
			if (AppUtil.isLoggedIn()) {
				startActivity(new Intent(getActivity(), ActivityAddFriends.class));
			} else {
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_invite_message:
			resetMenuBackgrounds();
			messageItem.setBackgroundResource(R.color.slding_menu_listitem_bg_press);
			startActivity(new Intent(getActivity(), MessageListActivity.class));
			break;
		case R.id.rl_mall:
			resetMenuBackgrounds();
			shopItem.setBackgroundResource(R.color.slding_menu_listitem_bg_press);
			Uri mallUri = Uri.parse("http://store.example/");
			startActivity(new Intent("android.intent.action.VIEW", mallUri));
			break;
		case R.id.rl_more:
			resetMenuBackgrounds();
			moreItem.setBackgroundResource(R.color.slding_menu_listitem_bg_press);
			startActivity(new Intent(getActivity(), PersonMoreActivity.class));
			break;
		case R.id.btn_exit:
			// Logout clears the in-memory user and overwrites the stored user, credentials and
			// login type. Any exception is printed and the case ends there.
			try {
				AppContext.getInstance().currentUser = null;
				PrefsHelper.saveUser(getActivity(), new User());
				PrefsHelper.saveCredentials(getActivity(), "", "");
				PrefsHelper.saveLoginType(getActivity(), 4);
				AppContext.getInstance().isLoading = false;
				Toast.makeText(getActivity(), "注销成功", Toast.LENGTH_SHORT).show();
				// Calls onResume directly so the header redraws in its logged-out form; this also
				// runs super.onResume and fetchData again.
				onResume();
				badgeImage.setVisibility(View.GONE);
				secondBadgeImage.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_home:
			resetMenuBackgrounds();
			homeItem.setBackgroundResource(R.color.slding_menu_listitem_bg_press);
			mainActivity.tabHost.setCurrentTab(0);
			mainActivity.getMusicService().stopPlayback();
			break;
		case R.id.btn_login:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_main_menu, null);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (menuReceiver != null) {
			getActivity().unregisterReceiver(menuReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Relies on isLoggedIn implying that currentUser is non-null. The name is set once, then
		// replaced with a placeholder if it is empty.
		if (AppUtil.isLoggedIn()) {
			nameText.setVisibility(View.VISIBLE);
			ImageUtils.displayImage(AppContext.getInstance().currentUser.getUserLogo(),
					avatarImage, avatarOptions);
			nameText.setText(AppContext.getInstance().currentUser.getName());
			if (!StringUtils
					.isEmpty(AppContext.getInstance().currentUser.getName())) {
				nameText.setText(AppContext.getInstance().currentUser.getName());
			} else {
				nameText.setText("未设置");
			}
			loginButton.setVisibility(View.GONE);
		} else {
			avatarImage.setImageResource(R.drawable.icon_default_avatar);
			nameText.setText("未登录");
			loginButton.setVisibility(View.VISIBLE);
			nameText.setVisibility(View.GONE);
		}
		// getLastEncode must not return null, because equals is called on it; an empty code shows
		// the not-connected text.
		if (!deviceManager.getLastEncode().equals("")) {
			deviceText.setText("设备编码：" + deviceManager.getLastEncode());
		} else {
			deviceText.setText("未连接到设备");
		}
		if (AppUtil.isLoggedIn()) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
		// Requests fresh counts on every resume, including the manual call made after logout.
		fetchData();
	}
}
