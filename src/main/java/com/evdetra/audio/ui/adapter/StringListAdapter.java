/*
 * Shows a list of strings in single-text rows of the search_item layout, keeping each row's text
 * view in a StringViewHolder stored as the view's tag. The adapter holds the caller's list
 * directly, so edits the caller makes appear once notifyDataSetChanged is called.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdetra.audio.R;

import java.util.List;

/**
 * 字符串列表
 */
public class StringListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	private List<String> items;
	
	public StringListAdapter(Context context, List<String> items){
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items move.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		StringViewHolder viewHolder;
		
		if (view == null) {
			viewHolder = new StringViewHolder(StringListAdapter.this);
			view = inflater.inflate(R.layout.search_item, null);
			viewHolder.titleView = (TextView) view.findViewById(R.id.search_text);
			view.setTag(viewHolder);
		} else {
			viewHolder = (StringViewHolder) view.getTag();
		}
		
		viewHolder.titleView.setText(items.get(position));
		return view;	
	}

}
