/*
 * Dialog using the dialog style and the dialog_close layout, with one button that dismisses it.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evdetra.audio.R;

public class CloseDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button closeButton;
	private Context context;

	public CloseDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	private void initViews() {
		closeButton = (Button) findViewById(R.id.btn_close_dialog);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close_dialog:
			dismiss();// 关闭画面
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_close);
		// Runs after setContentView, because findViewById finds the close button only once the
		// layout is set.
		initViews();
	}
}
