/*
 * Handles the InputDialog button. It passes the field's text, untrimmed and possibly empty, to the
 * dialog's callback, then dismisses the dialog.
 */
package com.evdetra.audio.ui.dialog;

import android.view.View;

import com.evdetra.audio.R;

public class InputClickListener implements View.OnClickListener {
	final InputDialog dialog;

	public InputClickListener(InputDialog inputDialog) {
		this.dialog = inputDialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_btn:
			dialog.callback.onTextSubmitted(dialog.inputText.getText()
					.toString());
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
