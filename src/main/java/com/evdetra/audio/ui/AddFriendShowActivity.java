/*
 * Shows one person's avatar and nickname, taken from the Serializable "friend" extra, and sends a
 * friend request for that person when the add button is tapped. initViews binds the views and only
 * then calls loadFriendInfo to fill them. onClick routes the back button to ActivityStackManager
 * and the add button to sendFriendRequest, whose reply goes to AddFriendShowCallback.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.ImageUtils;

public class AddFriendShowActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;

	private ImageView avatarView;

	private RelativeLayout titleBar;

	private Button addButton;

	private TextView titleView;

	private TextView nameView;

	private FriendItem friend;

	/**
	 * Avatar options: head_3 while loading, for an empty URI and on failure, memory and disk
	 * caching, and a corner radius of 500.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory()
			.cacheOnDisc().showImageForEmptyUri(R.drawable.head_3).showImageOnLoading(R.drawable.head_3).showImageOnFail(R.drawable.head_3)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(500)).build();

	private void initViews() {
		titleBar = ((RelativeLayout) findViewById(R.id.rl_title_bar));

		titleBar.setBackgroundResource(R.color.theme_back);
		backButton = ((ImageButton) findViewById(R.id.imagebtn_back));

		titleView = ((TextView) findViewById(R.id.text_title));
		nameView = ((TextView) findViewById(R.id.add_friend_name));

		avatarView = ((ImageView) findViewById(R.id.add_friend_avatar));
		addButton = ((Button) findViewById(R.id.add_friend_btn));

		titleView.setText("添加好友");

		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Must follow the findViewById calls above, because loadFriendInfo writes into avatarView
		// and nameView.
		loadFriendInfo();
	}

	private void loadFriendInfo() {
		Bundle extras = getIntent().getExtras();
		// The intent must carry a FriendItem under "friend"; with no extras at all, getExtras
		// returns null and this line throws.
		friend = ((FriendItem) extras.getSerializable("friend"));

		ImageUtils.displayImage(friend.getAvatar(), avatarView,
				imageOptions);

		nameView.setText(friend.getNickname());
	}

	/**
	 * Sends the current time, the signed-in user's id as sender and friendId as the person to add.
	 */
	public void sendFriendRequest(int friendId) {
		long timestamp = System.currentTimeMillis();
		long userId = AppContext.getInstance().currentUser.getId();

		AddFriendShowCallback addFriendCallback = new AddFriendShowCallback(
				this, this);

		ApiRequests.addFriendById(addFriendCallback, timestamp, userId,
				friendId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebtn_back:
			ActivityStackManager.getInstance().finishActivity(this);
			break;
		case R.id.add_friend_btn:
			if (this.friend != null)
				sendFriendRequest(this.friend.userId);
			break;
		default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend_show);
		initViews();
	}
}
