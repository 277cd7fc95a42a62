package com.evdetra.audio.wight;

import android.content.Context;
import android.view.View;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.VoiceBean;

/**
 * Answer of the share-state query of TitleMenu: isShare 1 shows the title's dot, anything else
 * hides it.
 */
class ShareStateHandler extends LoadingResponseHandler {
	final TitleMenu titleMenu;
	final Context context;

	ShareStateHandler(TitleMenu titleMenu, Context context, boolean showLoading) {
		super(context, showLoading);
		this.titleMenu = titleMenu;
		this.context = context;
	}

	@Override
	public void printResponse(String content) {
		VoiceBean voiceBean = VoiceBean.explainJson(content, context);
		if (voiceBean != null && voiceBean.getIsShare() == 1) {
			titleMenu.dotView.setVisibility(View.VISIBLE);
		} else {
			titleMenu.dotView.setVisibility(View.GONE);
		}
	}
}
