/*
 * Shows a message with a yes button and a no button. The no button dismisses the dialog itself,
 * while the yes button only hands the dialog to the ConfirmListener, which must dismiss it if it
 * should close. Views are bound in onCreate, so the message and button text come from the
 * constructor.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdetra.audio.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;
	private Context context;
	private String message;
	private String confirmText;
	private ConfirmListener listener;

	public ConfirmDialog(Context context, String message, String confirmBtn,
			ConfirmListener mPressedListener) {
		super(context, R.style.DialogTheme);
		this.context = context;
		this.message = message;
		this.confirmText = confirmBtn;
		this.listener = mPressedListener;
	}

	private void initViews() {
		messageView = (TextView) findViewById(R.id.confirm_msg);
		confirmButton = (Button) findViewById(R.id.confirm_yes_btn);
		cancelButton = (Button) findViewById(R.id.confirm_no_btn);
		confirmButton.setText(confirmText);
		messageView.setText(message);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_no_btn:
			this.dismiss();
			break;
		case R.id.confirm_yes_btn:
			// The dialog stays open here. The listener must not be null, or this click throws.
			listener.onConfirm(this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_dialog);
		initViews();
	}
}
