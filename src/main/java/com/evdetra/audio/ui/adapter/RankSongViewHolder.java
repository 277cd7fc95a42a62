/*
 * Caches a ranked song row's cover, name, singers and button views for reuse through the row's
 * tag. It also keeps the owning adapter.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class RankSongViewHolder {
   public ImageView cover;
   public TextView songName,singers;
   public ImageButton moreButton;
   final RankSongAdapter adapter;
   
   
    public RankSongViewHolder(RankSongAdapter adapter) {
		super();		
		this.adapter = adapter;
	}
  
}
