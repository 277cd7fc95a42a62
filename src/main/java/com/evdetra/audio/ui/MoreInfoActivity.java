/*
 * Shows one of three info pages, chosen by the Intent's "type" extra: 0 function intro, 1 about
 * us, 2 user agreement. onCreate picks the title, initViews writes it into the title bar, and
 * loadContent starts the matching ApiRequests call with a MoreInfoCallback.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.base.BaseActivity;

public class MoreInfoActivity extends BaseActivity {
	private RelativeLayout titleLayout;
	private ImageButton backButton;
	private TextView titleText;
	WebView webView;
	Activity activity;
	int infoType;
	private String title = "";

	/**
	 * Any type other than 0–2, including the default -1 for a missing extra, sends no request and
	 * leaves the title empty.
	 */
	private void loadContent() {
		long currentTime = System.currentTimeMillis();
		MoreInfoCallback moreInfoCallback = new MoreInfoCallback(this,
				activity);
		switch (infoType) {
		case 0:
			ApiRequests.getFunctions(moreInfoCallback, currentTime);
			break;
		case 1:
			ApiRequests.getOwnApps(moreInfoCallback, currentTime);
			break;
		case 2:
			ApiRequests.getAgreement(moreInfoCallback, currentTime);
			break;
		}

	}

	private void initViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		titleText = (TextView) findViewById(R.id.title_text);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		titleLayout.setBackgroundResource(R.drawable.title_transparency);
		titleText.setText(title);
		webView = (WebView) findViewById(R.id.info_webview);
		backButton.setOnClickListener(new MoreInfoBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before loadContent, which passes it to the callback.
		activity = this;
		setContentView(R.layout.activity_moreinfo);

		infoType = getIntent().getIntExtra("type", -1);

		switch (infoType) {
		case 0:
			title = "功能介绍";
			break;
		case 1:
			title = "关于我们";
			break;
		case 2:
			title = "用户协议";
			break;
		}

		// title must be chosen before initViews, which copies it into titleText.
		initViews();
		loadContent();
	}
}
