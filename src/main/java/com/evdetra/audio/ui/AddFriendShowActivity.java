package com.evdetra.audio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory()
			.cacheOnDisc().showImageForEmptyUri(2130837589).showImageOnLoading(2130837589).showImageOnFail(2130837589)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(500)).build();

	private void initViews() {
		titleBar = ((RelativeLayout) findViewById(2131165275));

		titleBar.setBackgroundResource(2131230748);
		backButton = ((ImageButton) findViewById(2131165245));

		titleView = ((TextView) findViewById(2131165246));
		nameView = ((TextView) findViewById(2131165200));

		avatarView = ((ImageView) findViewById(2131165198));
		addButton = ((Button) findViewById(2131165199));

		titleView.setText("添加好友");

		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		loadFriendInfo();
	}

	private void loadFriendInfo() {
		Bundle extras = getIntent().getExtras();
		friend = ((FriendItem) extras.getSerializable("friend"));

		ImageUtils.displayImage(friend.getAvatar(), avatarView,
				imageOptions);

		nameView.setText(friend.getNickname());
	}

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
		case 2131165245:
			ActivityStackManager.getInstance().finishActivity(this);
			break;
		case 2131165199:
			if (this.friend != null)
				sendFriendRequest(this.friend.userId);
			break;
		default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903040);
		initViews();
	}
}
