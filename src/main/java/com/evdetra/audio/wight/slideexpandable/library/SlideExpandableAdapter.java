package com.evdetra.audio.wight.slideexpandable.library;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps a row adapter: in each row the view with expandableViewId shows only for the open row,
 * and the view with toggleButtonId opens or closes it. At most one row is open.
 */
class SlideExpandableAdapter extends BaseAdapter {
	private final ListAdapter wrapped;
	private final int expandableViewId;
	private final int toggleButtonId;
	private final ExpandListener expandListener;
	int openPosition = -1;

	SlideExpandableAdapter(ListAdapter wrapped, int expandableViewId, int toggleButtonId,
			ExpandListener expandListener) {
		this.wrapped = wrapped;
		this.expandableViewId = expandableViewId;
		this.toggleButtonId = toggleButtonId;
		this.expandListener = expandListener;
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = wrapped.getView(position, convertView, parent);
		View expandable = row.findViewById(expandableViewId);
		View toggle = row.findViewById(toggleButtonId);
		if (expandable != null) {
			expandable.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
		}
		if (toggle != null) {
			toggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(position);
				}
			});
		}
		return row;
	}

	/**
	 * Closes the open row (the listener hears of it) and opens the given one, unless it was the
	 * open one.
	 */
	void toggle(int position) {
		int old = openPosition;
		openPosition = (old == position) ? -1 : position;
		if (expandListener != null) {
			expandListener.onCollapse(old);
		}
		notifyDataSetChanged();
	}

	void collapse() {
		int old = openPosition;
		openPosition = -1;
		if (expandListener != null) {
			expandListener.onCollapse(old);
		}
		notifyDataSetChanged();
	}
}
