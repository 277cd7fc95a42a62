/*
 * A single-field text dialog whose button hands the typed text to an InputCallback through
 * InputClickListener.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.evdetra.audio.R;

public class InputDialog extends Dialog {
	private Context context;
	InputCallback callback;
	private String initialText;
	private Button confirmButton;
	EditText inputText;

	public InputDialog(Context context, InputCallback inputCallback) {
		super(context, R.style.DialogTheme);
		this.callback = inputCallback;
		this.context = context;
	}

	/**
	 * Must be called before the first show, because onCreate reads it. It becomes the hint, not
	 * the field's text, so submitting the field untouched returns an empty string.
	 */
	public void setInitialText(String initialTextInput) {
		this.initialText = initialTextInput;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_input_dialog);
		confirmButton = (Button) findViewById(R.id.input_btn);
		inputText = (EditText) findViewById(R.id.audio_name_input);
		confirmButton.setOnClickListener(new InputClickListener(this));
		inputText.setHint(initialText);
	}
}
