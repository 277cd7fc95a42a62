/*
 * Binds DynamicList entries to rows that show a cover image, a title and a time. The list can be
 * replaced with setDynamicList, appended to, or cleared. appendItems and clearItems notify the
 * view, while setDynamicList does not. getView resolves each logo against ApiUrls.rootUrl and
 * loads it through the shared ImageLoader with 10-pixel rounded corners.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiUrls;
import com.evdetra.audio.entity.DynamicList;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<DynamicList> dynamicList;

	public void clearItems()
	{
		// Clears the held list in place, so a list that a caller passed in is emptied as well.
		this.dynamicList.clear();
		notifyDataSetChanged();
	}

	public void appendItems(List<DynamicList> items)
	{
		// Adds into the held list in place, which may be the caller's own list. A null argument
		// makes addAll throw.
		this.dynamicList.addAll(items);
		notifyDataSetChanged();
	}

	public void setDynamicList(List<DynamicList> dynamicList)
	{
		// A null list is replaced with an empty one, so getCount and the other methods never meet
		// null. Callers must call notifyDataSetChanged themselves after this.
		if (dynamicList != null)
			this.dynamicList = dynamicList;
		else {
			this.dynamicList = new ArrayList();
		}
	}

	public DynamicListAdapter(Context context, List<DynamicList> dynamicList) {
		this.inflater = LayoutInflater.from(context);
		setDynamicList(dynamicList);
	}

	@Override
	public int getCount()
	{
		return this.dynamicList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.dynamicList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return this.dynamicList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DynamicListViewHolder holder = null;
		if (convertView == null)
		{
			holder = new DynamicListViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_dynamic, null);

			holder.cover = ((ImageView)convertView.findViewById(R.id.dynamic_cover));
			holder.title = ((TextView)convertView.findViewById(R.id.title));
			holder.time = ((TextView)convertView.findViewById(R.id.time));

			convertView.setTag(holder);
		}
		else
		{
			holder = (DynamicListViewHolder)convertView.getTag();
		}
		// The logo is a path relative to the API root. For example, a logo of "/a.png" becomes
		// rootUrl followed by "/a.png".
		String img = ApiUrls.rootUrl + this.dynamicList.get(position).getLogo();

		holder.time.setText(this.dynamicList.get(position).getAddtime());
		holder.title.setText(this.dynamicList.get(position).getTitle());
		// The options are rebuilt on every bind. Only the empty-URI case gets the error drawable;
		// nothing is set for loading or failure.
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).build();

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(img, holder.cover, options);

		return convertView;
	}
}
