/*
 * Backs an alphabetical friend list in which each row shows a name and an avatar, and the first
 * row of each letter group also shows that letter as a header. Section numbers are the char codes
 * of the sort letters. getView decides on a header by mapping its position to a section and that
 * section back to the first matching position. The list passed in is stored by reference, not
 * copied, and is read on every call.
 */
package com.evdetra.audio.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> sortModels = null;
	private Context context;
	/**
	 * Avatar options: ic_mark_bg while loading, memory and disk caching, and corners rounded by 5.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ic_mark_bg)
	.cacheInMemory(true).cacheOnDisk(true)
	.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();

	public SortAdapter(Context context, List<SortModel> sortModels) {
		this.context = context;

		setSortModels(sortModels);
	}

	public void updateSortModels(List<SortModel> sortModels) {
		setSortModels(sortModels);
		notifyDataSetChanged();
	}

	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of failing before data
	 * arrives.
	 */
	public void setSortModels(List<SortModel> sortModels) {
		if (sortModels != null)
			this.sortModels = sortModels;
		else
			this.sortModels = new ArrayList<SortModel>();
	}

	@Override
	public int getCount() {
		return this.sortModels.size();
	}

	@Override
	public Object getItem(int position) {
		return this.sortModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final SortModel mContent = sortModels.get(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_friend_sort, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.sort_name);
			viewHolder.letterView = (TextView) convertView
					.findViewById(R.id.sort_catalog);
			viewHolder.avatarView = (ImageView) convertView
					.findViewById(R.id.sort_avatar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Example: sorted letters A, A, B give sections 65, 65, 66; getPositionForSection maps 65
		// to 0 and 66 to 2, so only rows 0 and 2 show a header.
		int section = getSectionForPosition(position);

		if (position == getPositionForSection(section)) {
			viewHolder.letterView.setVisibility(View.VISIBLE);
			viewHolder.letterView.setText(mContent.getSortLetter());
		} else
			viewHolder.letterView.setVisibility(View.GONE);

		// Rows without a logo URL get head_3 explicitly, which also replaces any avatar left on a
		// recycled row.
		if (this.sortModels.get(position).getLogoUrl() != null) {
			ImageUtils.displayImage(this.sortModels
					.get(position).getLogoUrl(), viewHolder.avatarView,
					imageOptions);
		} else {
			viewHolder.avatarView
					.setImageResource(R.drawable.head_3);
		}

		viewHolder.nameView.setText(this.sortModels.get(position).getName());

		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first row whose upper-cased sort letter starts with the
		// given char code, or -1 when none does.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = sortModels.get(i).getSortLetter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first char of the sort letter as an int, e.g. "B" gives 66.
		return sortModels.get(position).getSortLetter().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
