/*
 * Applies the same descendant focusability value, 131072, to the list whether an item is selected
 * or the selection is cleared, so focus handling does not depend on selection.
 */
package com.evdetra.audio.ui;

import android.view.View;
import android.widget.AdapterView;

class SearchItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final PersonSearchActivity activity;

	SearchItemSelectedListener(PersonSearchActivity activity) { // 构造函数
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		adapterView.setDescendantFocusability(131072);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		adapterView.setDescendantFocusability(131072);
	}
}
