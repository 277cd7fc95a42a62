/*
 * Caches the four child views of one album row, plus the adapter that made it, so
 * AlbumListAdapter.getView can rebind a recycled row without repeating findViewById.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class AlbumViewHolder {
    
    final AlbumListAdapter adapter;
    
    @SuppressWarnings("unused")
    public AlbumViewHolder(AlbumListAdapter adapter) {
        this.adapter = adapter;
    }
 
    /**
     * 专辑名称
     */
    TextView titleView;

    /**
     * 专辑更新信息
     */
    TextView updateView;

    /**
     * 播放信息
     */
    TextView playsView;

    /**
     * 图标
     */
    ImageView coverView;

}
