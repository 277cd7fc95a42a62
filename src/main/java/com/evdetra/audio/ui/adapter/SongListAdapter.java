/*
 * Lists songs with an index number, name, singer and formatted duration. For the song whose id
 * equals AppContext's lastPlayTime, a playing indicator is shown in place of the index. Rows are
 * recycled through a SongListViewHolder stored as the tag.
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
import com.evdetra.audio.entity.SongList;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends BaseAdapter{

	private List<SongList> songs;
	private LayoutInflater inflater;
	
	public SongListAdapter(List<SongList> songs,Context context){
		setSongs(songs);
		inflater=LayoutInflater.from(context);
	}
	
	public void setSongs(List<SongList> songs) {
		// A null list becomes an empty one, so getCount and getView never see null.
		if(songs!=null)
		this.songs = songs;
		else {
			this.songs=new ArrayList<SongList>();
		}
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        SongListViewHolder holder=null;
        if(convertView==null){
        	holder=new SongListViewHolder(this);
		convertView=inflater.inflate(R.layout.hall_listitem, null);
		holder.index=(TextView) convertView.findViewById(R.id.tv_index_hall);
		holder.songName=(TextView) convertView.findViewById(R.id.tv_sonename_hall);
		holder.singer=(TextView) convertView.findViewById(R.id.tv_sonesinger_hall);
		holder.duration=(TextView) convertView.findViewById(R.id.tv_duration_hall);
		holder.playingIndicator=(ImageView)convertView.findViewById(R.id.iv_playing_indicator); 
		convertView.setTag(holder);
        }else {
			holder=(SongListViewHolder) convertView.getTag();		
		}
        
		// Both views are reset first because a recycled row may still show the indicator from the
		// song it held before.
		holder.playingIndicator.setVisibility(ImageView.GONE);
		holder.index.setVisibility(TextView.VISIBLE);
		holder.songName.setText(songs.get(position).getSongName());
		holder.singer.setText(songs.get(position).getSinger());
		// Appending "" turns the number into text. Passing an int to setText would be taken as a
		// string resource id.
		holder.index.setText(songs.get(position).getNum()+"");
		holder.duration.setText(AppUtil.formatTime(songs.get(position).getTime()));
		// The shared value is read on each bind, so the indicator moves to another row only when
		// the list is redrawn.
		if (AppContext.getInstance().lastPlayTime == songs.get(position).getSongId()) {
		holder.playingIndicator.setVisibility(ImageView.VISIBLE);
		holder.index.setVisibility(TextView.GONE);
			}
		return convertView;
	}

}
