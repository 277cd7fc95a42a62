/*
 * Callback contract for reacting to an action on, or a toggle of, an ApplyBean.Apply item.
 */
package com.evdetra.audio.ui.adapter;

import com.evdetra.audio.bean.ApplyBean;

public interface ApplyActionListener
{
	void onApplyAction(ApplyBean.Apply apply, int action);
	
	void onApplyToggle(ApplyBean.Apply apply, boolean toggle);
}
