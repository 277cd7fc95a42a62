/*
 * Scrolls the friend list to the position the adapter reports for the picked index letter.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.sortlistview.OnLetterChangedListener;

class LetterSelectListener implements OnLetterChangedListener
{
	final ActivityAddFriends activity;

	LetterSelectListener(ActivityAddFriends activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLetterChanged(String letter) {
		// Only the first character of letter is used, so an empty string would throw.
		int position = this.activity.adapter.getPositionForSection(letter.charAt(0));
		// A result of -1 leaves the list where it is.
		if (position != -1)
			this.activity.listView.setSelection(position);
	    }
}
