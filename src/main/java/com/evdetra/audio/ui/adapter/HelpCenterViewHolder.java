/*
 * Caches the title view and the divider of one help row for reuse by HelpCenterAdapter.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;
import android.widget.TextView;

public final class HelpCenterViewHolder
{
	final HelpCenterAdapter adapter;
	public TextView title;
	public View divider;

	public HelpCenterViewHolder(HelpCenterAdapter adapter)
	{
		this.adapter = adapter;
	}
}
