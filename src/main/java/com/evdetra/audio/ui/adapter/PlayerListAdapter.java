/*
 * Binds PlayerList entries to rows that show a rounded cover, a name, an author and a play button.
 * setPlayers replaces the backing list and substitutes an empty list for null, while appendPlayers
 * grows it. updatePlayers and appendPlayers notify the view, but setPlayers on its own does not.
 * Play clicks reach the listener from setListener through a PlayerClickListener that holds the row
 * position.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.PlayerList;

import java.util.ArrayList;
import java.util.List;

public class PlayerListAdapter extends BaseAdapter
{
	private List<PlayerList> players;

	/**
	 * Package-visible for PlayerClickListener. It must be set before any play button is clicked.
	 */
	OnPlayerItemClickListener listener;
	private LayoutInflater inflater;

	public PlayerListAdapter(Context context, List<PlayerList> players)
	{
		this.inflater = LayoutInflater.from(context);
		this.setPlayers(players);
	}

	public void setListener(OnPlayerItemClickListener listener)
	{
		this.listener = listener;
	}

	public void updatePlayers(List<PlayerList> players)
	{
		setPlayers(players);
		notifyDataSetChanged();
	}

	public void appendPlayers(List<PlayerList> players)
	{
		// Appends into the held list in place, which may be a list a caller still holds. A null
		// argument makes addAll throw.
		this.players.addAll(players);
		notifyDataSetChanged();
	}

	public void setPlayers(List<PlayerList> players)
	{
		// Guards against null so that getCount and getView always have a list to read.
		if (players != null)
		{
			this.players = players;
		}
		else
		{
			this.players = new ArrayList<PlayerList>();
		}
	}

	@Override
	public int getCount()
	{
		return this.players.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.players.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PlayerViewHolder holder = null;

		if (convertView == null)
		{
			holder = new PlayerViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_download, null);

			holder.cover = (ImageView) convertView.findViewById(R.id.music_cover);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.author = (TextView) convertView.findViewById(R.id.author);
			holder.playButton = (ImageButton) convertView.findViewById(R.id.play);

			convertView.setTag(holder);
		}
		else
		{
			holder = (PlayerViewHolder) convertView.getTag();
		}

		// The options are rebuilt on every bind, with 5-pixel corners and the error drawable shown
		// only for an empty URL.
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_error).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
				.build();
		// The cover URL is used as it is, with no API root prefixed as DynamicListAdapter does.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(players.get(position).getMusicImgUrl(),
				holder.cover, options);
		holder.name.setText(players.get(position).getMusicName());
		holder.author.setText(players.get(position).getMusicAuthor());
		// A new listener on each bind captures this row's position, replacing the one from the
		// view's previous use.
		holder.playButton.setOnClickListener(new PlayerClickListener(this, position));

		return convertView;
	}
}
