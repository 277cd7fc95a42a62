/*
 * Closes the loading dialog if it is still showing when the 30-second timeout fires, and shows a
 * network timeout toast.
 */
package com.evdetra.audio.ui.dialog;

import android.util.Log;
import android.widget.Toast;

class TimeoutRunnable implements Runnable {

	@Override
	public void run() {
		if (LoadingDialogHelper.loadingDialog != null
				&& LoadingDialogHelper.loadingDialog.isShowing()) {
			LoadingDialogHelper.dismissLoading();
			Toast.makeText(LoadingDialogHelper.context, "网络连接超时，请重试",
					Toast.LENGTH_SHORT).show();
			Log.i("test", "超时机制关闭");
		}
	}
}
