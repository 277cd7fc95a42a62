/*
 * Lists the voice messages the current user has received, with an edit mode for multi-select and
 * batch deletion. onCreate sets up the views and adapter and requests the voices. buildVoiceMaps
 * turns Voice objects into row maps, and refreshList swaps them into the adapter. Edit mode is
 * tracked in the shared AppContext wifiOnly flag; the back button and the back key both clear it,
 * so the flag does not outlive this screen.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.Voice;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.adapter.EditableTrackAdapter;
import com.evdetra.audio.ui.adapter.EditableTrackCallback;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AudioPlayer;
import com.evdetra.audio.wight.slideexpandable.library.ActionSlideExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 好友语音列表
 */
public class FriendVoiceActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;

	private TextView editButton;

	LinearLayout bottomBar;

	ActionSlideExpandableListView voiceList;

	private Button selectAllButton;

	private Button deleteButton;

	/**
	 * Flipped by the select-all button and reset to false each time edit mode is entered.
	 */
	private boolean selectAll = false;

	/**
	 * 语音adapter
	 */
	EditableTrackAdapter voiceAdapter;
	EditableTrackCallback expandAdapter;
	List<HashMap<String, Object>> voiceMaps;

	public boolean editMode = false;

	AudioPlayer userSettings;

	/**
	 * 需要删除的语音id集合
	 */
	List<Long> selectedIds;

	VoiceProgressTask deleteTask;

	public boolean flagB = false;
	public Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_voice);
		initViews();
		loadVoices();
	}

	private void initViews() {

		userSettings = AppContext.getPlaybackController();

		selectedIds = new ArrayList<Long>();

		backButton = (ImageButton) findViewById(R.id.ib_back);
		backButton.setOnClickListener(this);
		editButton = (TextView) findViewById(R.id.tv_video_comment_edit);
		voiceList = (ActionSlideExpandableListView) this
				.findViewById(R.id.lv_user_voice);
		editButton.setText("编辑");
		editButton.setOnClickListener(this);
		voiceMaps = new ArrayList<HashMap<String, Object>>();
		voiceAdapter = new EditableTrackAdapter(this, voiceMaps);
		voiceList.setupAdapter(voiceAdapter, R.id.layout, R.id.more,
				new VoiceClearListener(this));
		bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
		selectAllButton = (Button) findViewById(R.id.bt_select_all);
		deleteButton = (Button) findViewById(R.id.bt_collection_delete);
		selectAllButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	/**
	 * 构造语音列表
	 * 
	 * @param voices
	 */
	public List<HashMap<String, Object>> buildVoiceMaps(List<Voice> voices) {
		// Replaces the voiceMaps field with a new list and returns it, so the field always refers
		// to the latest build. Every row starts with progress 0, time "00:00" and unchecked; the
		// keys, including currentProgree and isChooes, are used exactly as written.
		voiceMaps = new ArrayList<HashMap<String, Object>>();
		for (int index = 0; index < voices.size(); index++) {
			HashMap<String, Object> voiceMap = new HashMap<String, Object>();
			voiceMap.put("id", voices.get(index).getVoiceid());
			voiceMap.put("voiceName", voices.get(index).getName());
			voiceMap.put("voiceUrl", voices.get(index).getServerurl());
			voiceMap.put("time", voices.get(index).getTime());
			voiceMap.put("addTime", voices.get(index).getDate());
			voiceMap.put("logo", voices.get(index).getLogo());
			voiceMap.put("name", voices.get(index).getFriendName());
			voiceMap.put("currentProgree", 0);
			voiceMap.put("currentTime", "00:00");
			voiceMap.put("isChooes", false);
			voiceMaps.add(voiceMap);
		}
		return voiceMaps;
	}

	/**
	 * 加载好友语音
	 */
	public void loadVoices() {
		long userId = AppContext.getInstance().currentUser.getId();
		long nowTime = System.currentTimeMillis();
		// Sends the user id, the fixed arguments 1 and 10, and the current time.
		ApiRequests.queryVoiceByReceive(new VoiceListCallback(this, app, false), userId, 1, 10,
				nowTime);
	}

	/**
	 * 删除语音
	 * 
	 * @param ids
	 */
	public void deleteVoices(String ids) {
		long userId = AppContext.getInstance().currentUser.getId();
		long nowTime=System.currentTimeMillis();
		// ids is the comma-separated string built in onClick from selectedIds.
		ApiRequests.deleteReceivedVoice(new VoiceDeleteCallback(this, this, true), userId, ids, nowTime);
	}

	public void refreshList(List<HashMap<String, Object>> mapList) {
		Log.i("test", mapList.size() + "-------------传值后的size");
		// The adapter is cleared before the new items are set, so rows from an earlier load are
		// not kept.
		voiceAdapter.clear();
		voiceAdapter.setItems(mapList);
		voiceAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			AppContext.getInstance().wifiOnly = false;
			ActivityStackManager.getInstance().finishActivity(this);
			break;
		case R.id.tv_video_comment_edit:
			// The shared wifiOnly flag records whether edit mode is on. Leaving edit mode hides
			// the bottom bar; entering it shows the bar and unchecks every row. The adapter is
			// switched only when it has rows, and any expanded row is collapsed either way.
			if (AppContext.getInstance().wifiOnly) {
				bottomBar.setVisibility(View.GONE);
				AppContext.getInstance().wifiOnly = false;
				if (voiceAdapter != null && voiceAdapter.getCount() > 0) {
					voiceAdapter.setEditMode(false);
				}
			} else {
				bottomBar.setVisibility(View.VISIBLE);
				AppContext.getInstance().wifiOnly = true;
				if (voiceAdapter != null && voiceAdapter.getCount() > 0) {
					selectAll = false;
					voiceAdapter.setAllChecked(selectAll);
					voiceAdapter.setEditMode(true);
				}
			}
			voiceList.collapse();
			break;
		case R.id.bt_select_all:
			if (voiceAdapter != null && voiceAdapter.getCount() > 0) {
				if (selectAll) {
					selectAll = false;
				} else {
					selectAll = true;
				}
				voiceAdapter.setAllChecked(selectAll);
			}
			break;
		case R.id.bt_collection_delete:
			if (voiceAdapter != null && voiceAdapter.getCount() > 0) {
				if (selectedIds.size() > 0) {
					// Joins the ids with commas and no trailing comma, so selected ids 3 and 7
					// give "3,7". With no selection a toast asks for one, and with an empty
					// adapter the tap does nothing.
					String ids = "";
					for (int index = 0; index < selectedIds.size(); index++) {
						if (index != selectedIds.size() - 1) {
							ids += selectedIds.get(index) + ",";
						} else {
							ids += selectedIds.get(index);
						}
					}
					Log.i("test", voiceMaps.size() + "--mapList.size()");
					deleteVoices(ids);
				} else {
					Toast.makeText(getBaseContext(), "请选择要删除的项", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The flag is cleared here as well as on the back button, so edit mode does not carry
			// over to the next time this screen opens.
			AppContext.getInstance().wifiOnly = false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
