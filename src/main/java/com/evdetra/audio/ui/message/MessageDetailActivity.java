/*
 * Shows one message, chosen by the infoId, id and type extras that the list screen passes. Types 1
 * and 2 are rendered by loading a server page into a WebView, and other types are fetched through
 * ApiRequests and filled in by DetailCallback. For song messages, the play button hands songId and
 * source to MediaLoader. MediaLoader's song or track callback then posts to SongHandler, which
 * stores the item and opens the player.
 */
package com.evdetra.audio.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.utils.MediaLoader;

/**
 * 消息详情页面
 * 
 */
public class MessageDetailActivity extends Activity {

	private RelativeLayout rootLayout;
	private ImageButton backButton;
	private TextView titleText;
	TextView playButton;
	TextView timeText;
	TextView contentText;
	SongListDao songStore;
	private long infoId;
	private int messageId;
	private int messageType;
	private WebView webView;
	/**
	 * The handler is created with the activity, so SongCallback and TrackCallback can post results
	 * to it and have SongHandler run them on the thread that built this activity.
	 */
	Handler handler = new SongHandler(this);
	MessageDetailActivity activity = this;
	/**
	 * Both songId and source stay 0 until DetailCallback sets them for a song message.
	 */
	long songId;
	int source;

	/**
	 * Represents the operation of adding the play button click listener.
	 */
	private void setupPlayButton() {
		playButton.setOnClickListener(new PlayClickListener(this));
	}

	/**
	 * Represents the operation of initializing components.
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		titleText = (TextView) findViewById(R.id.common_title_name);
		backButton = (ImageButton) findViewById(R.id.common_back_btn);

		titleText.setText("消息详情");
		songStore = new SongListDao(this);
		timeText = (TextView) findViewById(R.id.message_detail_time);
		contentText = (TextView) findViewById(R.id.message_detail_content);
		playButton = (TextView) findViewById(R.id.message_song_play);
		webView = (WebView) findViewById(R.id.message_webview);
		playButton.setText(Html.fromHtml("<u>立即播放</u>"));

		rootLayout.setBackgroundResource(R.color.theme_back);

		backButton.setOnClickListener(new BackClickListener(this));

		// Missing extras fall back to 0, and type 0 is neither 1 nor 2, so such a screen takes the
		// API path.
		infoId = getIntent().getLongExtra("infoId", 0);
		messageId = getIntent().getIntExtra("id", 0);
		messageType = getIntent().getIntExtra("type", 0);
	}

	/**
	 * Represents the operation of loading the message details.
	 */
	private void loadDetail() {
		long currentMills = System.currentTimeMillis();
		ApiRequests.getMessageById(new DetailCallback(this, this),
				currentMills, infoId, messageId);
	}

	/**
	 * This must run before MediaLoader.loadByType so the loaded result reaches this screen;
	 * PlayClickListener calls it on each tap.
	 */
	final void registerSongCallbacks() {
		MediaLoader.getInstance().setSongCallback(new SongCallback(this));
		MediaLoader.getInstance().setTrackCallback(new TrackCallback(this));
	}

	/**
	 * Represents the operation of sending a broadcast action.
	 */
	public void sendAction(String action) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(action);
		getBaseContext().sendBroadcast(sendIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail_layout);
		initViews();

		if (messageType == 2 || messageType == 1) {
			webView.setVisibility(View.VISIBLE);
			
			long currentMills = System.currentTimeMillis();
			WebSettings webSettings = webView.getSettings();
			// Example: messageId 5 and infoId 9 give the base URL, then queryAppInfoById, then
			// "?id=5&infoId=9&_t=" followed by the current milliseconds, so each load uses a
			// distinct URL.
			String url = new StringBuilder(String.valueOf(ApiUrls.appBaseUrl))
					.append(ApiUrls.queryAppInfoById).append("?id=")
					.append(messageId).append("&infoId=").append(infoId)
					.append("&_t=").append(currentMills).toString();
			webView.loadUrl(url);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			
		} else {
			loadDetail();
		}

		setupPlayButton();
	}

	@Override
	protected void onDestroy() {
		// Clears both callbacks on the shared MediaLoader instance so a later result is not posted
		// to this finished screen.
		MediaLoader.getInstance().setSongCallback(null);
		MediaLoader.getInstance().setTrackCallback(null);
		super.onDestroy();
	}

}
