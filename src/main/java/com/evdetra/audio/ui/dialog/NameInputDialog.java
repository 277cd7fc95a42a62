/*
 * A name-editing dialog prefilled through setInitialName, with confirm and cancel buttons each
 * wired to an InputClickListener2; touching outside does not close it. Each call to dismiss also
 * calls the callback's onDismiss after the window closes.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.evdetra.audio.R;

public class NameInputDialog extends Dialog {
	private Context context;
	InputCallback2 callback;
	private String initialName;
	private Button confirmButton;
	private Button cancelButton;
	EditText nameInput;

	public NameInputDialog(Context context, InputCallback2 inputCallback) {
		super(context, R.style.DialogTheme);
		this.callback = inputCallback;
		this.context = context;
	}

	/**
	 * Read once in onCreate, so it must be set before the first show. Unlike in InputDialog, it
	 * becomes the field's text.
	 */
	public void setInitialName(String name) {
		this.initialName = name;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		callback.onDismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.name_input_layout);
		confirmButton = (Button) findViewById(R.id.confirm);
		cancelButton = (Button) findViewById(R.id.cancel);
		nameInput = (EditText) findViewById(R.id.name_input);
		confirmButton.setOnClickListener(new InputClickListener2(this));
		cancelButton.setOnClickListener(new InputClickListener2(this));
		nameInput.setText(initialName);
		setCanceledOnTouchOutside(false);
	}
}
