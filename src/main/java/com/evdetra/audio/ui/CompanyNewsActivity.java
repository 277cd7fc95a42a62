/*
 * Shows a web page for a help entry, a banner or a news item in a WebView, chosen by the extras in
 * the launching intent. When the shared AppContext flag isRegistered is set, onCreate reads helpId
 * and asks the API for that entry through CompanyNewsCallback. Separately, a bid or newsId extra
 * builds a URL from ApiUrls and loads it directly. onDestroy clears the flag, so the help request
 * runs only for an activity started while the flag was set.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.wight.TitleMenu;

/**
 * 新闻资讯
 *
 */
public class CompanyNewsActivity extends BaseActivity {

	WebView webView;
	
	/**
	 * Defaults to -1 when the intent carries no helpId, and loadHelp sends it unchanged.
	 */
	private int helpId;

	String url;
	
	private TitleMenu titleMenu;
	
	/**
	 * 请求新闻资讯
	 */
	private void loadHelp() {
		long _t = System.currentTimeMillis();
		ApiRequests.getHelpById(new CompanyNewsCallback(this, this,
				true), _t, helpId);
	}
	
	private void initViews(){
		webView = (WebView) this.findViewById(R.id.company_news_content);
		webView.setBackgroundResource(R.drawable.default_bg);
		titleMenu = (TitleMenu) findViewById(R.id.company_news_title_menu);
		titleMenu.setTitleType(2);
		titleMenu.setBackListener(new CompanyNewsMenuListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_news);
		initViews();
		if (AppContext.getInstance().isRegistered) {
			helpId = getIntent().getIntExtra("helpId", -1);
			loadHelp();
		}
		// A bid of -1 means the extra is absent, so no banner page is loaded. For bid 7 the URL
		// ends in ?bid=7&_t= followed by the current time in milliseconds.
		if (getIntent().getIntExtra("bid", -1) != -1) {
			int bid = getIntent().getIntExtra("bid", -1);
			long _t = System.currentTimeMillis();
			WebSettings webSettings = webView.getSettings();
			url = new StringBuilder(String.valueOf(ApiUrls.appBaseUrl)).append(ApiUrls.queryAppBannerById).append("?").append("bid=").append(bid).append("&_t=").append(_t).toString();
			webView.loadUrl(url);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		// If both bid and newsId are given, this later loadUrl call decides which page is shown.
		if (getIntent().getLongExtra("newsId", -1) != -1) {
			long newsId = getIntent().getLongExtra("newsId", -1);
			long _t = System.currentTimeMillis();
			WebSettings webSettings = webView.getSettings();
			url = new StringBuilder(String.valueOf(ApiUrls.appBaseUrl)).append(ApiUrls.queryAppDynamicById).append("?").append("id=").append(newsId).append("&_t=").append(_t).toString();
			webView.loadUrl(url);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContext.getInstance().isRegistered = false;
	}
}
