/*
 * Lists ranked songs with a cover image, the song name and the first singer. Each row has a button
 * that reports the row's position and song to a RankSongActionListener. Rows reuse their views
 * through a RankSongViewHolder tag. The cover URL is derived from the song's logo fields by
 * extractCoverUrl and loaded through the shared image loader.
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
import com.evdetra.audio.entity.RankSong;

import java.util.List;

public class RankSongAdapter extends BaseAdapter{
	private List<RankSong> songs;
	private LayoutInflater inflater;	
	/**
	 * Package-visible so RankSongClickListener can call it. It stays unset until setListener is
	 * called.
	 */
	RankSongActionListener listener;
	  /**
	   * The image is drawn with a corner radius of 5 and cached in memory and on disc. A default
	   * poster is shown when the URI is empty.
	   */
	  private	com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions=new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
      .showImageForEmptyUri(R.drawable.default_poster)
      .cacheInMemory(true).cacheOnDisc(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
		
	  
	  /**
	   * Picks the logo, or the artist logo when the logo contains "default_demo_logo". Then
	   * replaces the first "_" plus digit with "_1". For example, "cover_3.jpg" splits into
	   * ["cover", ".jpg"] and becomes "cover_1.jpg". "cover_3" gives just "cover", because
	   * an empty remainder is not appended. A name with no match is returned unchanged.
	   */
	  private String extractCoverUrl(RankSong song){
		  String[] coverUrls;
		  if (song.getLogo().contains("default_demo_logo")) {
			  coverUrls = song.getArtist_logo().split("_[0-9]", 2);
		} else {
			coverUrls =song.getLogo().split("_[0-9]", 2);
		}
		  if (coverUrls.length> 1 && !coverUrls[1].isEmpty())
			  return  coverUrls[0]+"_1"+coverUrls[1];
		  else 
			 return coverUrls[0]; 
	  }
	
	
	public RankSongAdapter(Context context,List<RankSong> songs){
		inflater=LayoutInflater.from(context);
		this.songs=songs;
	}
	  
	public List<RankSong> getSongs() {
		return songs;
	}

	
	public void setListener(RankSongActionListener listener) {
		this.listener = listener;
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
		// Ids are positions, not song identities.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankSongViewHolder holder=null;
        if(convertView==null){
        	holder=new RankSongViewHolder(this);
		convertView=inflater.inflate(R.layout.rank_song_item, null);
		holder.cover=(ImageView) convertView.findViewById(R.id.rank_song_artist_iv);
		holder.songName=(TextView) convertView.findViewById(R.id.rank_song_name);
		holder.singers=(TextView) convertView.findViewById(R.id.rank_song_singers);
		holder.moreButton=(ImageButton) convertView.findViewById(R.id.btn_operate_hall);
		convertView.setTag(holder);
        }else {
			holder=(RankSongViewHolder) convertView.getTag();		
		}
        
       // The song is captured for the click listener, so a click reports the song that was bound
       // to the row at that moment.
       RankSong song=songs.get(position);
		
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(extractCoverUrl(song), holder.cover, imageOptions);
		holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.songName.setText(songs.get(position).getSong_name());	
		// Singers are separated by ';' and only the first is shown. For example, "A;B" shows "A".
		// A string with no ';' splits into one element, the whole string.
		String[] siners=songs.get(position).getSingers().split(";");
		holder.singers.setText(siners[0]);
		
		
		// A new listener is attached on every bind, carrying the current position and song,
		// because a recycled row may hold another song.
		holder.moreButton.setOnClickListener(new RankSongClickListener(this, position, song));
		
		return convertView;
	}

}
