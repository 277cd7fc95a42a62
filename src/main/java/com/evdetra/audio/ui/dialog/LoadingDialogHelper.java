/*
 * Keeps one static loading dialog and closes it after 30 seconds through TimeoutRunnable, which
 * also shows a timeout toast. showLoading does nothing while a dialog is already showing, and
 * dismissLoading closes the dialog and clears it.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdetra.audio.R;

public class LoadingDialogHelper {

	/**
	 * Bound to the main looper, so the timeout runs on the UI thread whichever thread posts it.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());

	public static void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public static Dialog loadingDialog;

	/**
	 * Holds the last caller's context, which the timeout toast uses.
	 */
	static Context context;

	public static Runnable timeoutRunnable = new TimeoutRunnable();

	public static void showLoading(Context mContext, String mLoadingText) {
		context = mContext;
		if (mContext != null) {
			if (loadingDialog == null || !loadingDialog.isShowing()) {
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				View loadingLayout = inflater.inflate(R.layout.loading_layout,
						null);

				loadingDialog = new Dialog(mContext, R.style.LoadingDialog);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.setOnKeyListener(new KeyFilterListener());
				if (!TextUtils.isEmpty(mLoadingText)) {
					TextView textView = ((TextView) loadingLayout
							.findViewById(R.id.loading_text));
					textView.setText(mLoadingText);
				}
				loadingDialog.setContentView(loadingLayout);
				try {
					loadingDialog.show();
					Log.i("test", "开启超时机制");
					// Removing before posting leaves a single pending timeout, so each new dialog
					// gets a full 30 seconds.
					handler.removeCallbacks(timeoutRunnable);
					handler.postDelayed(timeoutRunnable, 30 * 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
