/*
 * Starts a search from the keyboard when the editor action id is 3, using the trimmed input and
 * the current sourceText.
 */
package com.evdetra.audio.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final PersonSearchActivity activity;

	SearchEditorActionListener(PersonSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		boolean flag = false;
		if (actionId == 3)
			this.activity.search(this.activity.searchInput.getText().toString()
					.trim(), this.activity.sourceText.getText().toString());

		// flag is never set, so false is returned and the event is left for the editor's default
		// handling.
		return flag;
	}
}
