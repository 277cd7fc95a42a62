/*
 * Click handler bound to one Apply item. It forwards each click to the owning ApplyAdapter's
 * action listener with action code 3.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;

import com.evdetra.audio.bean.ApplyBean;

class ApplyClickListener2 implements View.OnClickListener
{
	final ApplyAdapter owner;
	private final ApplyBean.Apply apply;

	ApplyClickListener2(ApplyAdapter owner, ApplyBean.Apply apply)
	{
		this.owner = owner;
		this.apply = apply;
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are ignored while no action listener is set on the owner.
		if (owner.actionListener != null)
		{
			owner.actionListener.onApplyAction(apply, 3);
		}
	}
}
