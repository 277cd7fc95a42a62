/*
 * Keeps a single static loading dialog. showLoading replaces any visible dialog with a new one
 * that tapping outside cannot close and that shows the optional message. dismissLoading closes it
 * and clears the call counter.
 */
package com.evdetra.audio.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdetra.audio.R;

/**
 * 为了防止alert的dialog点击界面外 影响原有界面
 * */
public class LoadingDialog {
	public static Dialog dialog;
	/**
	 * Counts showLoading calls since the last dismiss; a second call resets it to 0 and shows
	 * nothing, so a third call shows a dialog again.
	 */
	private static int showCount = 0;

	public static void dismissLoading() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
			showCount = 0;
			dialog = null;
		}
	}

	public static void showLoading(Context context, String message) {
		if (null == context) {
			return;
		}
		// For a restricted context, a dialog that is already visible is kept and the call returns
		// before the counter changes.
		if(context.isRestricted()){
			if(null != dialog && dialog.isShowing()){
				return;
			}
		}
		showCount++;
		if (showCount > 1) {
			showCount = 0;
			return;
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.my_dialog, null);

		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new Dialog(context, R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		
		if (!TextUtils.isEmpty(message)) {
			TextView contentTxt = ((TextView) v.findViewById(R.id.id_tv_loadingmsg));
			contentTxt.setText(message);
		}
		dialog.setContentView(v);
		// Any exception from show is printed, and the static reference still points at the new
		// dialog.
		try {
			dialog.show();

		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}

	
}
