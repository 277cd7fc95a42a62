/*
 * Holds the cover and title views of one category row, plus its adapter, so CategoryAdapter can
 * rebind a recycled row without looking its views up again.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CategoryViewHolder {
    
    final CategoryAdapter adapter;
    
    @SuppressWarnings("unused")
	public CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
    
    /**
     * 图标
     */
    public ImageView coverView;

    /**
     * 名称
     */
    public TextView titleView;
    
}
