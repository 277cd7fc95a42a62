/*
 * Renders a company-news response into the owning CompanyNewsActivity's web view.
 * LoadingResponseHandler hands the raw body to printResponse, which parses it with
 * DataBean.explainJson and, only for a type 1 reply, loads the content as HTML with an image-width
 * style in front.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.webkit.WebSettings;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;

class CompanyNewsCallback extends LoadingResponseHandler{
	
	final CompanyNewsActivity activity;

	CompanyNewsCallback(CompanyNewsActivity companyActivity, Activity activity,
			boolean showFail) {
		super(activity, showFail);
		this.activity=companyActivity;
	}

	@Override
	public void printResponse(String res) {
		DataBean result = DataBean.explainJson(res, activity.getBaseContext());
		// A null parse result or any type other than 1 leaves the web view as it was.
		if (result != null && result.getType() == 1) {
			WebSettings webSettings = activity.webView.getSettings();
			activity.webView.loadDataWithBaseURL(null, "<style>img{width:100%;}</style>" + result.getContent(),
					"text/html", "utf-8", null);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
	}

	@Override
	public void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);
	}
}
