/*
 * Reports a row checkbox change to the message adapter's listener, together with the id of the
 * message bound to that row when this object was made. It does nothing while no listener is set.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.CompoundButton;

import com.evdetra.audio.entity.MessageList;

class MessageCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final MessageListAdapter adapter;
	private final MessageList message;

	MessageCheckListener(MessageListAdapter adapter, MessageList message)
	{
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (adapter.listener != null)
			adapter.listener.onMessageCheckedChange(message.getId(), isChecked);
	}
}
