/*
 * Caches a song row's index, name, singer, duration and playing-indicator views so recycled rows
 * skip the lookups. It also keeps the owning adapter.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SongListViewHolder {
   public TextView index,songName,singer,duration;
   public ImageView playingIndicator;
   
   final SongListAdapter adapter;
   
   public SongListViewHolder(SongListAdapter adapter) {
	super();
	this.adapter = adapter;
  }
   
    
  
}
