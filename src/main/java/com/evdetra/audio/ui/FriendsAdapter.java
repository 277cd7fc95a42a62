/*
 * Backs the friend list in AddFriendsListActivity: it holds an ArrayList of FriendItem, and each
 * row shows that item's avatar and nickname. updateList swaps in a new list and tells the view to
 * redraw. getView recycles row views through a ViewHolder kept in each view's tag.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.ImageUtils;

import java.util.ArrayList;

class FriendsAdapter extends BaseAdapter {
	final AddFriendsListActivity activity;
	private Context context;
	private ArrayList<FriendItem> friends;

	public FriendsAdapter(AddFriendsListActivity param,Context context,
			ArrayList paramlist) {
	    this.activity=param;
		setList(paramlist);
		this.context = context;
	}

	public void updateList(ArrayList<FriendItem> paramlist) {
		setList(paramlist);
		notifyDataSetChanged();
	}

	/**
	 * A null list becomes an empty one, so friends is never null and getCount returns 0.
	 */
	public void setList(ArrayList<FriendItem> paramlist) {
		if (paramlist != null) {
			friends = paramlist;
		} else {
			friends = new ArrayList();
		}
	}

	public int getCount() {
		return friends.size();
	}

	public Object getItem(int position) {
		return friends.get(position);
	}

	public long getItemId(int position) {
		// The row id is the friend's userId, not the position.
		return friends.get(position).userId;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FriendItem friendItem = friends.get(position);
		ViewHolder viewHolder = null;
		// Only a new row inflates the layout and looks up its views; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = View.inflate(context, R.layout.activity_friendslist_iten, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.friend_item_img);
			viewHolder.name = (TextView) convertView.findViewById(R.id.friend_item_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null avatar shows the built-in default head; otherwise ImageUtils loads the avatar
		// with the activity's imageOptions.
		if (friendItem.avatar != null) {
			ImageUtils.displayImage(friendItem.avatar, viewHolder.icon, activity.imageOptions);
		} else {
			viewHolder.icon.setImageResource(R.drawable.user_default_head);
		}
		viewHolder.name.setText(friendItem.nickname);
		return convertView;
	}
}
