/*
 * Searches for people to add as friends, by typed keyword or by voice dictation, and lists the
 * results in a FriendsAdapter. initViews creates the speech recognizer, its dialog, a preferences
 * handle and one reusable Toast. onClick applies configureRecognizer before every dictation
 * session started by the voice button. Searches go through ApiRequests.searchFriend, and
 * showSearchResult pushes a returned list into the adapter. onDestroy cancels and destroys the
 * recognizer.
 */
package com.evdetra.audio.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.parse.ActivityHolder;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppContext;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class AddFriendsListActivity extends BaseActivity implements
		View.OnClickListener {

	static final String TAG = AddFriendsListActivity.class.getSimpleName();

	ActivityHolder activityHolder;
	private ImageButton backButton;

	/**
	 * Holds the last code returned by startListening; 0 means the session started, any other value
	 * is shown in a failure toast.
	 */
	int errorCode = 0;

	EditText searchInput;
	private ListView listView;
	private FriendsAdapter resultAdapter;
	com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_mark_bg).cacheInMemory(true)
			.cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
			.build();

	private ImageButton voiceButton;
	private String engineType = "cloud";

	private void bindListeners() {
		backButton.setOnClickListener(new AddFriendsListBackListener(this));

		searchInput.setOnEditorActionListener(new SearchEditorActionListener2(
				this));

		listView.setOnItemClickListener(new FriendItemClickListener(this));
	}

	private SpeechRecognizer speechRecognizer;
	private RecognizerDialog recognizerDialog;
	private Toast toast;
	private SharedPreferences prefs;
	private RecognizerDialogListener dialogListener = new SpeechDialogListener(
			this);

	/**
	 * Reuses the single Toast made in initViews, so each message updates that one Toast; callable
	 * only after initViews.
	 */
	final void showToast(String text) {
		toast.setText(text);
		toast.show();
	}

	private void initViews() {
		searchInput = ((EditText) findViewById(R.id.et_search_friend));
		listView = ((ListView) findViewById(R.id.lv_search_friends));
		backButton = ((ImageButton) findViewById(R.id.ib_search_back));
		voiceButton = ((ImageButton) findViewById(R.id.ib_voice_search));
		voiceButton.setOnClickListener(this);

		this.resultAdapter = new FriendsAdapter(this, this, null);
		this.listView.setAdapter(this.resultAdapter);

		engineType = "cloud";

		// initListener is declared further down, but as an instance field initializer it is
		// assigned during construction, before onCreate, so it is non-null here.
		speechRecognizer = SpeechRecognizer.createRecognizer(this,
				initListener);
		recognizerDialog = new RecognizerDialog(this, initListener);

		// Holds the dictation settings (vad_bos, vad_eos, punctuation and show-dialog) that
		// configureRecognizer and onClick read.
		prefs = getSharedPreferences("com.iflytek.setting", 0);

		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		activityHolder = new ActivityHolder(this);
	}

	private RecognizerListener recognizerListener = new SpeechRecognizerListener2(
			this);
	private InitListener initListener = new SpeechInitListener2(this);

	public void configureRecognizer() {
		// Clearing params first drops earlier settings, so each session uses only the values set
		// below.
		speechRecognizer.setParameter("params", null);

		speechRecognizer.setParameter("engine_type", this.engineType);

		speechRecognizer.setParameter("result_type", "json");

		speechRecognizer.setParameter("language", "zh_cn");

		speechRecognizer.setParameter("accent", "zh_cn");

		// The values are read from preferences as strings and default to "4000" for vad_bos,
		// "1000" for vad_eos and "0" for asr_ptt when unset.
		speechRecognizer.setParameter("vad_bos",
				this.prefs.getString("iat_vadbos_preference", "4000"));

		speechRecognizer.setParameter("vad_eos",
				this.prefs.getString("iat_vadeos_preference", "1000"));

		speechRecognizer.setParameter("asr_ptt",
				this.prefs.getString("iat_punc_preference", "0"));

		speechRecognizer.setParameter("asr_audio_path",
				Environment.getExternalStorageDirectory() + "/iflytek/"
						+ "wavaudio.pcm");
	}

	protected void searchFriends(String keywords) {
		long timestamp = System.currentTimeMillis();
		long userId = AppContext.getInstance().currentUser.getId();

		// FriendSearchCallback, built with this activity, receives the search reply.
		FriendSearchCallback cb = new FriendSearchCallback(this, this);

		ApiRequests.searchFriend(cb, timestamp, userId, keywords);
	}

	protected void showSearchResult(ArrayList<FriendItem> searchedFriends) {
		this.resultAdapter.updateList(searchedFriends);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ib_voice_search:
			searchInput.setText(null);
			configureRecognizer();
			// The show-dialog preference defaults to true, and then RecognizerDialog runs the
			// session and reports to dialogListener. Otherwise the recognizer runs without the
			// dialog, reports to recognizerListener, and startListening's code picks the toast.
			boolean isShowDialog = this.prefs.getBoolean(
					getString(R.string.pref_key_iat_show), true);

			if (isShowDialog) {
				this.recognizerDialog.setListener(dialogListener);
				this.recognizerDialog.show();
				showToast(getString(R.string.text_begin));
			} else {
				this.errorCode = this.speechRecognizer
						.startListening(this.recognizerListener);
				if (this.errorCode != 0) {
					showToast("听写失败,错误码：" + this.errorCode);
				} else {
					showToast(getString(R.string.text_begin));
				}
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends_search);

		initViews();

		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// cancel stops any session still running before destroy releases the recognizer.
		this.speechRecognizer.cancel();
		this.speechRecognizer.destroy();
	}
}
