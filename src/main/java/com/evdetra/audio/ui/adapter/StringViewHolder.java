/*
 * Caches the one text view of a string row, plus its adapter, so StringListAdapter can reuse rows
 * without a fresh lookup.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.TextView;

/**
 * 字符串列表缓存
 */
public final class StringViewHolder {
    
    final StringListAdapter adapter;
    
    @SuppressWarnings("unused")
    public StringViewHolder(StringListAdapter adapter) {
        this.adapter = adapter;
    }
    
    /**
     * 标题
     */
    public TextView titleView;

}
