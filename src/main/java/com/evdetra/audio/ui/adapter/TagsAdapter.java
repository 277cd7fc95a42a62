/*
 * Binds Tags entries to rows that show a cover image and a name, and uses the row position as the
 * id. Covers load through ImageUtils with one options object shared by all rows. Those options
 * cache in memory and on disk, and show the error drawable both while loading and for an empty
 * URL.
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
import com.evdetra.audio.entity.Tags;
import com.evdetra.audio.utils.ImageUtils;

import java.util.List;

public class TagsAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	private List<Tags> tags;
	// 图片显示选项
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_error).cacheInMemory(true).cacheOnDisc(true)
			.showImageOnLoading(R.drawable.ic_error).build();

	public TagsAdapter(Context context, List<Tags> tags)
	{
		inflater = LayoutInflater.from(context);
		// The list is held as given. It must not be null, since getCount reads its size.
		this.tags = tags;
	}

	@Override
	public int getCount()
	{
		return tags.size();
	}

	@Override
	public Object getItem(int position)
	{
		return tags.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TagViewHolder holder = null;

		// Only a new row is inflated and looked up; a recycled row supplies its holder from the
		// view tag.
		if (convertView == null)
		{
			holder = new TagViewHolder(this);

			convertView = inflater.inflate(R.layout.item_option, null);

			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.name = (TextView) convertView.findViewById(R.id.text);

			convertView.setTag(holder);
		}
		else
		{
			holder = (TagViewHolder) convertView.getTag();
		}

		// Each row shows the tag's large cover URL, and both fields are rebound every time so that
		// recycled rows show current data.
		ImageUtils.displayImage(tags.get(position).getCover_url_large(),
				holder.cover, displayOptions);
		holder.name.setText(tags.get(position).getName());

		return convertView;
	}
}
