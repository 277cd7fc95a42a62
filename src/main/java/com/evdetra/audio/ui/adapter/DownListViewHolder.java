/*
 * Caches one download row's name, size and button views so recycled rows skip the view lookups. It
 * also holds the owning adapter.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

public final class DownListViewHolder {
   public TextView name,size;
   public ImageButton downloadButton,deleteButton;

   final DownListAdapter adapter;

public DownListViewHolder(DownListAdapter adapter) {
	super();
	this.adapter = adapter;
}
 
 
}
