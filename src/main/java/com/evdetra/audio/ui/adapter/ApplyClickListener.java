/*
 * On a click, forwards this row's Apply to the owning ApplyAdapter's actionListener with the fixed
 * action code 2; nothing happens when no listener is set.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

import com.evdetra.audio.bean.ApplyBean.Apply;

class ApplyClickListener implements View.OnClickListener {

	final ApplyAdapter adapter;

	private final Apply apply;

	ApplyClickListener(ApplyAdapter adapter, Apply apply) {
		this.adapter = adapter;
		this.apply = apply;
	}

	@Override
	public void onClick(View v) {
		if (adapter.actionListener != null) {
			adapter.actionListener.onApplyAction(apply, 2);
		}
	}

}
