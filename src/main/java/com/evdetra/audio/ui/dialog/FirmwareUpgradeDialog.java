package com.evdetra.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.ProgressListener;
import com.evdetra.audio.utils.UploadUpgradeFileTask;

public class FirmwareUpgradeDialog extends Dialog {
	Context context;
	int upgradeFinished;
	private String firmwareUrl;
	ProgressBar progressBar;
	Handler handler;

	public FirmwareUpgradeDialog(Context context, String firmwareUrl) {
		super(context, R.style.DialogTheme);
		setCanceledOnTouchOutside(false);
		upgradeFinished = 0;
		handler = new UpgradeHandler(this);
		this.context = context;
		this.firmwareUrl = firmwareUrl;
	}

	public void startUpload() {
		ProgressListener progressListener = new UpgradeProgressListener(this);
		// With a null firmwareUrl no upload starts, and the bar never moves.
		if (firmwareUrl != null) {
			UploadUpgradeFileTask task = new UploadUpgradeFileTask("http://"
					+ AppUtil.positionText + "", firmwareUrl, progressListener);
			task.execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frimware_upgrade_dialog);
		progressBar = (ProgressBar) findViewById(R.id.upgrade_progress);
		startUpload();
	}
}
