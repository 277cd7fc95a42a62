/*
 * Runs a keyword search against one of two music sources and lets the user act on a result. A
 * typed keyword goes through search(), which picks searchSongs or searchTracks from a source
 * label. The API callbacks are bound to this activity, and convertSearchSongs and convertTracks
 * turn their result types into PlayerList entries. A popup built in initSharePopup lists the two
 * source labels, and the search_sound_count text that onPlayerItemClick reads decides the numeric
 * source stamped on a chosen entry. A speech recognizer and its dialog are created in onCreate,
 * configured by configureRecognizer, and released in onDestroy together with the MediaLoader
 * callbacks that registerListeners installs.
 */
package com.evdetra.audio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.XimalayaApi;
import com.evdetra.audio.api.XiamiApi;
import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.entity.SearchSongsDataSongsData;
import com.evdetra.audio.entity.Tracks;
import com.evdetra.audio.parse.ActivityHolder;
import com.evdetra.audio.ui.adapter.OnPlayerItemClickListener;
import com.evdetra.audio.ui.adapter.PlayerListAdapter;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.ui.dialog.SongActionDialog;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.MediaLoader;
import com.evdetra.audio.utils.StringUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonSearchActivity extends BaseActivity implements
		OnPlayerItemClickListener {
	static final String TAG = PersonSearchActivity.class.getSimpleName();
	SpeechRecognizer recognizer;
	RecognizerDialog recognizerDialog;
	EditText searchInput;
	PlayerListAdapter resultAdapter;
	SongListDao playerStore;
	/**
	 * Same object as this; searchTracks passes it where an activity reference is needed.
	 */
	PersonSearchActivity self = this;
	private ImageButton backButton;
	TextView sourceText;
	/**
	 * onPlayerItemClick indexes this list, so it must be non-null and hold the clicked position
	 * before any result is tapped.
	 */
	List<PlayerList> playerList;// 列表数据
	ListView resultListView;
	private ImageButton clearButton;
	List<Map<String, String>> shareItems;
	boolean searching = false;
	PopupWindow sharePopup;
	private ListView shareListView;
	int sourceIndex = 0;
	/**
	 * Matches the two entries initShareItems adds; the popup height is multiplied by it.
	 */
	private int sharePopupRows = 2;
	ActivityHolder activityHolder;
	private Toast toast;
	SharedPreferences preferences;
	/**
	 * Sent as engine_type by configureRecognizer; onCreate sets it to the same value again.
	 */
	private String engineType = "cloud";
	SongActionDialog collectDialog;// 自定义dialog

	RecognizerDialogListener dialogListener = new SearchDialogListener(this);

	/**
	 * 初始化分享音响列表
	 */
	private void initSharePopup() {
		// Must run first, because the adapter below binds to the list this call creates.
		initShareItems();
		View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_share, null);
		this.shareListView = ((ListView) contentView.findViewById(R.id.list));
		this.sharePopup = new PopupWindow(contentView);
		this.sharePopup.setFocusable(true);

		SimpleAdapter adapter = new SimpleAdapter(this, this.shareItems,
				R.layout.item_share, new String[] { "share_key" },
				new int[] { R.id.title });
		this.shareListView.setAdapter(adapter);
		this.shareListView.setOnItemClickListener(new ShareKeyItemClickListener(
				this));

		// Both specs 0 mean unspecified, so the list measures at its natural size, and that size
		// drives the popup's width and height.
		this.shareListView.measure(0, 0);
		this.sharePopup.setWidth(this.shareListView.getMeasuredWidth());
		// Example: if dpToPx(14.0F) returns 42 and the measured height is 60, the popup height is
		// (42 + 60) * 2 = 204 pixels.
		this.sharePopup.setHeight((AppUtil.dpToPx(14.0F) + this.shareListView
				.getMeasuredHeight()) * this.sharePopupRows);
		this.sharePopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popup));
		this.sharePopup.setOutsideTouchable(true);
		// Reassigns the same view initViews already found, so onCreate must call this after
		// setContentView.
		this.sourceText = ((TextView) findViewById(R.id.search_sound_count));
		this.sourceText
				.setOnClickListener(new SharePopupToggleListener(this));
	}

	/**
	 * Reuses the one Toast made in onCreate, so a new message replaces the shown text instead of
	 * queuing another toast; calling it before onCreate would hit a null toast.
	 */
	void showToast(String s) {
		toast.setText(s);
		toast.show();
	}

	Handler handler = new SearchShareHandler(this);

	/**
	 * 初始化点击事件
	 */
	private void initViews() {
		searchInput = (EditText) findViewById(R.id.search_keyword);
		backButton = (ImageButton) findViewById(R.id.ib_search_back);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
		resultListView = (ListView) findViewById(R.id.search_listview);
		sourceText = (TextView) findViewById(R.id.search_sound_count);
		backButton.setOnClickListener(new SearchClickListener(this));
		clearButton.setOnClickListener(new SearchClickListener(this));
		resultListView.setOnItemClickListener(new SearchItemClickListener(this));
		resultListView
				.setOnItemSelectedListener(new SearchItemSelectedListener(this));
		/**
		 * 搜索键盘
		 */
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(
				this));
	}

	/**
	 * 初始化语音转换功能
	 */
	private InitListener initListener = new SpeechInitListener(this);

	/**
	 * 初始化分享数据
	 */
	private void initShareItems() {
		// Each call builds a new list; entry order fixes the popup rows, with 喜马拉雅 first and 虾米音乐
		// second.
		this.shareItems = new ArrayList<Map<String, String>>();
		Map<String, String> item = new HashMap<String, String>();
		item.put("share_key", "喜马拉雅");
		this.shareItems.add(item);

		Map<String, String> item1 = new HashMap<String, String>();
		item1.put("share_key", "虾米音乐");
		this.shareItems.add(item1);
	}

	private void searchTracks(String name) {
		// The last two arguments are the fixed values 1 and 20; only the keyword varies between
		// calls.
		XimalayaApi.searchTracks(new SearchMusicCallback(this, self, true),
				self, name, 1, 20);
	}

	private void searchSongs(String name) {
		XiamiApi.searchSongs(new SearchSongsCallback(this, this, true), name);
	}

	@Override
	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_network);
		// initListener is a field, so it is set at construction, before onCreate runs; this dialog
		// and the recognizer below both use it.
		recognizerDialog = new RecognizerDialog(this, initListener);
		playerStore = new SongListDao(getBaseContext());
		initViews();
		this.engineType = "cloud";
		this.recognizer = SpeechRecognizer.createRecognizer(this, initListener);
		// Mode 0 is private; configureRecognizer reads the vad and punctuation settings from these
		// preferences, so it works only after this line.
		this.preferences = getSharedPreferences("com.iflytek.setting", 0);
		// Created once with empty text and shown later by showToast, which is why the ShowToast
		// lint check is suppressed.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		activityHolder = new ActivityHolder(this);
		// Runs last because it finds views in the layout set above and sizes its popup by
		// measuring inflated rows.
		initSharePopup();
	}

	RecognizerListener recognizerListener = new SpeechRecognizerListener(this);

	public void configureRecognizer() {
		// Clearing with null first keeps settings from an earlier configuration from carrying
		// over.
		recognizer.setParameter("params", null);// 清空参数
		recognizer.setParameter("engine_type", engineType);// 云端和本地
		recognizer.setParameter("result_type", "json");// 设置返回结果格式，目前支持json,xml 以及plain 三种格式，其中plain为纯听写文本内容
		recognizer.setParameter("language", "zh_cn"); // 设置语言
		recognizer.setParameter("accent", "zh_cn");// 设置语言区域
		// Preference values are strings; when unset, vad_bos gets "4000", vad_eos "1000" and
		// asr_ptt "0".
		String vadBos = preferences.getString("iat_vadbos_preference", "4000");
		recognizer.setParameter("vad_bos", vadBos);
		String vadEos = preferences.getString("iat_vadeos_preference", "1000");
		recognizer.setParameter("vad_eos", vadEos);
		String punc = preferences.getString("iat_punc_preference", "0");
		recognizer.setParameter("asr_ptt", punc);
		// The recognizer is told to save captured audio at this fixed path on external storage.
		recognizer.setParameter("asr_audio_path", Environment
				.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
	}

	public void sendBroadcastAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		getBaseContext().sendBroadcast(intent);
	}

	final void registerListeners() {
		// Both slots on the shared MediaLoader are replaced by listeners bound to this activity,
		// and onDestroy sets them back to null. RecentlyPlayerActivity installs and clears the
		// same two slots.
		MediaLoader.getInstance().setSongCallback(
				new XiamiSongSelectListener(this));

		MediaLoader.getInstance().setTrackCallback(
				new XimaTrackSelectListener(this));
	}

	@Override
	public void onPlayerItemClick(int position) {
		PlayerList act = this.playerList.get(position);
		act.setUserId(AppUtil.getCurrentUid(this));

		// Only the two exact labels map to a source: 虾米音乐 gives 1, 喜马拉雅 gives 2, and any other
		// text leaves the entry's source as it was.
		if (sourceText.getText().toString().equals("虾米音乐")) {
			act.setSource(1);
		} else if (sourceText.getText().toString().equals("喜马拉雅")) {
			act.setSource(2);
		}

		Bundle bundle = new Bundle();
		bundle.putSerializable("collect", act);

		// A new dialog is made per click; the close callback is attached after show() and receives
		// the same entry placed in the bundle.
		collectDialog = new SongActionDialog(this, bundle);
		collectDialog.show();
		collectDialog.setCloseCallback(new PlayerListPlayCallback(this, act));
	}

	/**
	 * 值转移
	 */
	List<PlayerList> convertSearchSongs(List<SearchSongsDataSongsData> eps) {
		// Output keeps input order and size; an empty list gives an empty result, and a null list
		// throws on size(). The last two constructor arguments are 0 and 1 for every song, while
		// convertTracks passes the track duration and 2.
		List<PlayerList> episodeList = new ArrayList<PlayerList>();
		for (int i = 0; i < eps.size(); i++) {
			PlayerList episode = new PlayerList(eps.get(i).getSong_id(), eps
					.get(i).getSong_name(), eps.get(i).getAlbum_logo(), eps
					.get(i).getSinger(), 0, 1);
			episodeList.add(episode);
		}
		return episodeList;
	}

	/**
	 * 搜索
	 * 
	 * @param typeName
	 *            搜索类型
	 */
	public void search(String editText, String typeName) {
		// An empty keyword stops here with a toast, so no request is made.
		if (StringUtils.isEmpty(editText)) {
			Toast.makeText(this, "请输入需搜索的内容！", Toast.LENGTH_SHORT).show();
			return;
		}

		// Only the exact 虾米音乐 label goes to searchSongs; 喜马拉雅 and any other label fall through to
		// searchTracks, and a null typeName throws here.
		if (typeName.equals("虾米音乐")) {
			this.searchSongs(editText);
		} else {
			this.searchTracks(editText);
		}
	}

	List<PlayerList> convertTracks(List<Tracks> eps) {
		List<PlayerList> episodeList = new ArrayList<PlayerList>();
		for (int i = 0; i < eps.size(); i++) {
			// The cast narrows the duration to int; if getDuration returns a fractional value such
			// as 245.7, 245 is stored.
			PlayerList episode = new PlayerList(eps.get(i).getId(), eps.get(i)
					.getTitle(), eps.get(i).getCover_url_large(), eps.get(i)
					.getNickname(), (int) eps.get(i).getDuration(), 2);
			episodeList.add(episode);
		}
		return episodeList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancel ends any running session before destroy releases the recognizer.
		recognizer.cancel();
		recognizer.destroy();
		// Clearing drops the singleton's references to listeners bound to this activity.
		MediaLoader.getInstance().setSongCallback(null);
		MediaLoader.getInstance().setTrackCallback(null);
	}
}
