/*
 * Caches the cover, title, nickname and more-button views of one TrackAdapter row, plus the
 * adapter, so a recycled row can be rebound without repeating findViewById.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class TrackItemViewHolder {
    
    final TrackAdapter adapter;
    
    public TrackItemViewHolder(TrackAdapter adapter) {
        this.adapter = adapter;
    }
    
    /**
     * 图标
     */
    public ImageView coverView;
    
    /**
     * 声音标题
     */
    public TextView titleView;
    
    /**
     * 主播昵称
     */
    public TextView nicknameView;
    
    /**
     * 更多
     */
    public ImageButton moreButton;
}
