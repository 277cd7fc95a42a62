/*
 * Response handler for a SongActionDialog request, built with an optional loading indicator.
 * printResponse parses the body with DataBean.explainJson. A non-null result shows its message and
 * dismisses the dialog. A null result shows a network-error toast and leaves the dialog open.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;

class DataBeanCallback extends LoadingResponseHandler {

	private DataBean dataBean;

	DataBeanCallback(SongActionDialog dialog, Activity app, boolean showLoading) {
		super(app, showLoading);
		this.dialog = dialog;
	}

	final SongActionDialog dialog;

	@Override
	public void printResponse(String response) {
		dataBean = DataBean.explainJson(response, dialog.getContext());
		if (dataBean != null) {
			Toast.makeText(dialog.getContext(), dataBean.getMsg(), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		} else {
			Toast.makeText(dialog.getContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

}
