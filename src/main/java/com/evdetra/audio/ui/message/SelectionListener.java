/*
 * Mirrors a row's checkbox state into the list screen's selectedIds.
 */
package com.evdetra.audio.ui.message;

import com.evdetra.audio.ui.adapter.OnMessageCheckedListener;

class SelectionListener implements OnMessageCheckedListener {

	final MessageListCallback listCallback;

	SelectionListener(MessageListCallback listCallback) {
		this.listCallback = listCallback;
	}

	@Override
	public void onMessageCheckedChange(long id, boolean isChecked) {
		if (isChecked) {
			// The id is checked for first, so selectedIds holds each id at most once.
			if (!listCallback.activity.selectedIds.contains(id))
				listCallback.activity.selectedIds.add(id);
		} else {
			// The long argument cannot match remove(int), so it boxes to Long and removes by
			// value.
			listCallback.activity.selectedIds.remove(id);
		}
	}
}
