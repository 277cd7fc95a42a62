/*
 * Keeps ApplyAdapter's checkedApplies in step with one row's checkbox: checking adds that row's
 * Apply and unchecking removes it. Then the adapter's actionListener, when set, is told of the
 * toggle along with the new state.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.CompoundButton;

import com.evdetra.audio.bean.ApplyBean.Apply;

class ApplyCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ApplyAdapter adapter;

	private final Apply apply;

	ApplyCheckListener(ApplyAdapter adapter, Apply apply) {
		this.adapter = adapter;
		this.apply = apply;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.checkedApplies.add(apply);
		} else {
			adapter.checkedApplies.remove(apply);
		}
		if (adapter.actionListener != null) {
			adapter.actionListener.onApplyToggle(apply, isChecked);
		}
	}

}
