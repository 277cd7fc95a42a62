/*
 * Binds HelpCenter entries to rows that show a title and a divider, and uses the row position as
 * the item id. Only the last row hides its divider, so the list ends without a trailing line.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.HelpCenter;

import java.util.List;

public class HelpCenterAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<HelpCenter> helpCenters;

	public HelpCenterAdapter(Context context, List<HelpCenter> helpCenters)
	{
		this.inflater = LayoutInflater.from(context);
		// The list is kept as given and not copied. It must not be null, because getCount reads
		// its size.
		this.helpCenters = helpCenters;
	}

	@Override
	public int getCount()
	{
		return this.helpCenters.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.helpCenters.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HelpCenterViewHolder holder = null;
		if (convertView == null)
		{
			holder = new HelpCenterViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_help, null);
			holder.title = ((TextView)convertView.findViewById(R.id.help_title));
			holder.divider = convertView.findViewById(R.id.divider);

			convertView.setTag(holder);
		}
		else
		{
			holder = (HelpCenterViewHolder)convertView.getTag();
		}
		holder.title.setText(this.helpCenters.get(position).getTitle());
		// Example: with 3 items, position 2 gives 2 + 1 == 3 and hides the divider, while
		// positions 0 and 1 show it. Both branches set the visibility, so a recycled row does not
		// keep a hidden divider.
		if (position + 1 == this.helpCenters.size())
			holder.divider.setVisibility(View.GONE);
		else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
