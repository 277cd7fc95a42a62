/*
 * Shows the current user's friends sorted and grouped by initial letter, and sends a song or a
 * voice item to a chosen friend. onCreate reads the song, voice, type and source extras, builds
 * the views around an empty SortAdapter and binds the listeners. Each onResume requests the friend
 * list again. showFriends turns the received friends into sort models, sorts them and hands that
 * same list to the adapter. The activity also answers section lookups over that list, returning -1
 * or 0 until a list has arrived.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.bean.FriendBean.Friend;
import com.evdetra.audio.entity.User;
import com.evdetra.audio.sortlistview.CharacterParser;
import com.evdetra.audio.sortlistview.SideBar;
import com.evdetra.audio.sortlistview.SortAdapter;
import com.evdetra.audio.sortlistview.SortModel;
import com.evdetra.audio.sortlistview.SortModelComparator;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.wight.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityAddFriends extends BaseActivity implements SectionIndexer {

	LoadingView emptyHelper;

	ListView listView;

	List<SortModel> sortedFriends;

	SortAdapter adapter;

	private SideBar sideBar;

	private TextView letterOverlay;

	private CharacterParser pinyinHelper;

	private SortModelComparator comparator;

	private RelativeLayout searchBar;

	private RelativeLayout titleBar;

	LinearLayout searchLayout;

	TextView emptyText;

	private TextView tipText;

	int selectedIndex = -1;

	private ImageButton backButton;
	private ImageButton headerButton;

	private TextView titleView;

	int type;

	long songId;
	String songName;

	long voiceId;
	String voiceName;

	/**
	 * Forwarded unchanged to sendMessage in shareSongToFriend; -1 when the intent lacks it.
	 */
	private int source;
	private TextView loadingText;

	/**
	 * Set to this in onCreate and passed to the share callbacks, so the share methods depend on
	 * onCreate having run.
	 */
	ActivityAddFriends activity;

	/**
	 * onResume calls this again, replacing the listeners set in onCreate with fresh instances.
	 */
	private void bindListeners() {
		searchBar.setOnClickListener(new FriendApplyClickListener(this));

		backButton.setOnClickListener(new AddFriendsClickListener(this));

		sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(
				this));

		listView.setOnItemClickListener(new AddFriendsItemClickListener(this));

		listView.setOnScrollListener(new FriendsListScrollListener(this));
	}

	private List<SortModel> buildSortModels(ArrayList<Friend> friends) {
		List<SortModel> sortModels = new ArrayList<SortModel>();

		for (int i = 0; i < friends.size(); i++) {
			SortModel mModel = new SortModel();
			mModel.setName(friends.get(i).name);

			mModel.setLogoUrl(friends.get(i).user_logo);

			// The group letter is the upper-cased first char of the name's pinyin: a pinyin of
			// "zhangsan" gives "Z", while one starting with a digit or symbol, such as "8ball",
			// gives "#", which the comparator sorts to the end.
			String pinyin = pinyinHelper.getPinyin(friends.get(i).name);
			String sortString = pinyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]"))
				mModel.setSortLetter(sortString.toUpperCase());
			else {
				mModel.setSortLetter("#");
			}

			mModel.friend = friends.get(i);

			sortModels.add(mModel);
		}

		return sortModels;
	}

	/**
	 * Identifies the user by tel, falling back to the user name when tel is null or empty, and
	 * sends the request time and user id; FriendsListHandler receives the reply.
	 */
	private void loadFriendList() {
		AppContext appContext = AppContext.getInstance();
		User currentUser = appContext.currentUser;

		long timestamp = System.currentTimeMillis();
		long userId = currentUser.getId();
		String userTel = currentUser.getTel();

		if ((userTel == null) || ("".equals(userTel))) {
			userTel = currentUser.getName();
		}

		FriendsListHandler fetchFriendsHandler = new FriendsListHandler(this,
				this, false);

		ApiRequests.getFriends(fetchFriendsHandler, timestamp, userId, userTel);
	}

	/**
	 * Sends the voice item named by the voiceId and voiceName extras to the given friend's
	 * friendId; AddFriendCallback receives the reply.
	 */
	void shareVoiceToFriend(Friend friend) {
		long timestamp = System.currentTimeMillis();

		long userId = AppContext.getInstance().currentUser.getId();

		AddFriendCallback nonblockCallback = new AddFriendCallback(this,
				activity);

		ApiRequests.sendVoiceToFriend(nonblockCallback, userId, voiceId,
				voiceName, friend.friendId, timestamp);
	}

	private void initViews() {
		searchBar = ((RelativeLayout) findViewById(R.id.rl_friend_apply));

		titleBar = ((RelativeLayout) findViewById(R.id.rl_friends_title));

		titleView = ((TextView) findViewById(R.id.tv_friends_title));

		backButton = ((ImageButton) findViewById(R.id.ib_friends_add));

		headerButton = ((ImageButton) findViewById(R.id.ib_friends_back));

		loadingText = ((TextView) findViewById(R.id.tv_apply_count));

		emptyHelper = new LoadingView(this, loadingText);

		// headerButton (ib_friends_back) gets the back listener, while backButton (ib_friends_add)
		// shows the add_friend icon and gets AddFriendsClickListener in bindListeners.
		headerButton.setOnClickListener(new AddFriendsBackListener(this));
		titleView.setText("我的好友");

		backButton.setImageResource(R.drawable.add_friend);

		titleBar.setBackgroundResource(R.color.theme_back);

		searchLayout = ((LinearLayout) findViewById(R.id.ll_title_layout));

		emptyText = ((TextView) findViewById(R.id.tv_title_letter));

		tipText = ((TextView) findViewById(R.id.tv_friends_tip));

		pinyinHelper = CharacterParser.getInstance();
		comparator = new SortModelComparator();
		sideBar = ((SideBar) findViewById(R.id.sidebar));
		letterOverlay = ((TextView) findViewById(R.id.tv_letter_dialog));
		sideBar.setTextView(letterOverlay);

		listView = ((ListView) findViewById(R.id.lv_friends));

		// Starts with a null list, which SortAdapter turns into an empty one until showFriends
		// fills it.
		adapter = new SortAdapter(this, null);
		listView.setAdapter(adapter);
	}

	/**
	 * Same pattern as shareVoiceToFriend, but for the song extras, and it also forwards source.
	 */
	protected void shareSongToFriend(Friend friend) {
		long timestamp = System.currentTimeMillis();
		long userId = AppContext.getInstance().currentUser.getId();

		AddFriendsCallback nonblockCallback = new AddFriendsCallback(this,
				activity);

		ApiRequests.sendMessage(nonblockCallback, timestamp, userId,
				friend.friendId, songId, songName, source);
	}

	protected void showFriends(ArrayList<Friend> friends) {
		sortedFriends = buildSortModels(friends);

		// Sorting must come before updateSortModels: the adapter puts a header only above a
		// letter's first row, so unsorted rows of one letter would be split up with a single
		// header.
		Collections.sort(sortedFriends, comparator);

		adapter.updateSortModels(sortedFriends);
	}

	/**
	 * Mirrors SortAdapter.getPositionForSection over sortedFriends, returning -1 when no list has
	 * arrived yet or when no row starts with the given char code.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (this.sortedFriends != null) {
			for (int i = 0; i < this.sortedFriends.size(); i++) {
				String sortStr = this.sortedFriends.get(i).getSortLetter();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns 0 in place of a letter code while the list is null or empty.
		return ((this.sortedFriends != null) && (this.sortedFriends.size() > 0)) ? this.sortedFriends
				.get(position).getSortLetter().charAt(0) : 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_sort);

		this.activity = this;

		// Missing extras default to -1 for numbers and null for names, so the screen still opens
		// without song or voice data.
		type = getIntent().getIntExtra("type", -1);

		songId = getIntent().getLongExtra("songId", -1L);
		songName = getIntent().getStringExtra("songName");

		voiceId = getIntent().getLongExtra("voiceId", -1L);
		voiceName = getIntent().getStringExtra("voiceName");

		source = getIntent().getIntExtra("source", -1);

		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadFriendList();
		bindListeners();
	}
}
