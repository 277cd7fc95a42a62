/*
 * Lists the user's messages and lets them select and delete several at once. The list is reloaded
 * from the server on every resume through MessageListCallback, which replaces messages and wires
 * SelectionListener to keep selectedIds in step with the row checkboxes. TitleMenuListener toggles
 * edit mode and the edit bar. The delete button sends the selected ids to the server, and
 * DeleteCallback removes those rows locally once the server confirms.
 */
package com.evdetra.audio.ui.message;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.entity.MessageList;
import com.evdetra.audio.ui.adapter.MessageListAdapter;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.wight.TitleMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 * 
 */
public class MessageListActivity extends BaseActivity implements
		View.OnClickListener {

	ListView listView;
	/**
	 * MessageListCallback replaces this list on each successful load, so removal and select-all
	 * work on whatever list is current.
	 */
	List<MessageList> messages;
	MessageListAdapter adapter;
	private TitleMenu titleMenu;
	private Button deleteButton;
	private Button selectAllButton;

	public LinearLayout editBar;
	boolean editMode = false;
	boolean allSelected = false;

	/**
	 * Holds the ids of checked messages; SelectionListener keeps it free of duplicates, and
	 * select-all refills it in one pass.
	 */
	List<Long> selectedIds;

	/**
	 * Represents the operation of initializing the views and components.
	 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.message_list_listview);
		editBar = (LinearLayout) findViewById(R.id.lay_message_edit);
		selectAllButton = (Button) findViewById(R.id.message_all_select);
		deleteButton = (Button) findViewById(R.id.message_del);

		titleMenu = (TitleMenu) findViewById(R.id.search_history_title);

		messages = new ArrayList<MessageList>();
		selectedIds = new ArrayList<Long>();

		adapter = new MessageListAdapter(messages, this);
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		final MessageListActivity activity = this;
		listView.setOnItemClickListener(new MessageItemClickListener(this));

		titleMenu.setTitleType(3);
		titleMenu.setEditTitleListener(new TitleMenuListener(activity));

	}

	/**
	 * Represents the operation of loading the messages data from the server.
	 */
	private void loadMessages() {
		long currentMills = System.currentTimeMillis();
		long uid = AppUtil.getCurrentUid(this);
		ApiRequests.getInfoList(new MessageListCallback(this,
				this, false), currentMills, uid);
	}

	/**
	 * Represents the operation of deleting the selected messages from the
	 * server.
	 */
	private void deleteMessages(String ids) {
		long currentMills = System.currentTimeMillis();
		ApiRequests.deleteInfo(new DeleteCallback(this, this, true), ids, currentMills);
	}

	/**
	 * Drops every message whose id is in selectedIds, then clears the selection. Example: ids
	 * [1,2,3] with selection [2] removes index 1, steps i back to 0, and the loop then moves on to
	 * index 1, which now holds id 3.
	 */
	final void removeSelectedMessages() {
		for (int i = 0; i < messages.size(); i++) {
			for (int j = 0; j < selectedIds.size(); j++) {
				// The Long from selectedIds is unboxed here, so ids compare by value.
				if (messages.get(i).getId() == selectedIds.get(j)) {
					messages.remove(messages.get(i));
					// stay on this index, the next message moved into it
					i--;
					break;
				}
			}
		}
		selectedIds.clear();
		adapter.setMessages(messages);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.message_del:
			// Nothing happens when the list is empty; an empty selection only shows a prompt
			// toast.
			if (adapter != null && adapter.getCount() > 0) {
				if (selectedIds.size() > 0) {
					// Joins the ids with commas and no trailing comma: selection [4,7,9] gives
					// "4,7,9".
					String delId = "";
					for (int i = 0; i < selectedIds.size(); i++) {
						if (i != selectedIds.size() - 1) {
							delId += selectedIds.get(i) + ",";
						} else {
							delId += selectedIds.get(i);
						}
					}
					deleteMessages(delId);
					Log.i("test", delId + "delId");
				} else {
					Toast.makeText(getBaseContext(), "请选择要删除的项", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.message_all_select:
			if (adapter != null && adapter.getCount() > 0) {
				if (allSelected) {
					allSelected = false;
				} else {
					allSelected = true;
				}

				// The outcome depends only on the current selection: fewer selected than listed
				// selects all, otherwise the selection is cleared. Example: 3 messages with 1
				// selected selects all 3.
				if (selectedIds.size() < messages.size()) {
					allSelected = true;
				} else {
					allSelected = false;
				}
				// every message, also those off the screen whose rows are not bound
				selectedIds.clear();
				for (int i = 0; allSelected && i < messages.size(); i++) {
					selectedIds.add((long) messages.get(i).getId());
				}
				adapter.setChecked(allSelected);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_layout);
		initViews();
	}
	
	@Override
	protected void onResume() {
	  super.onResume();
	  // Loading in onResume refreshes the list each time the screen returns, for example after the
	  // detail screen closes.
	  loadMessages();
	}
}
