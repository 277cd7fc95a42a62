/*
 * Feeds category rows, each a cover image and a title, to a list view, reusing inflated rows
 * through a CategoryViewHolder kept in the view's tag. setCategories swaps the list: it empties
 * the previously held list, adopts the new one and refreshes. Every row loads its cover from the
 * category's URL except the last, which gets a bundled drawable instead.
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
import com.evdetra.audio.entity.Categories;
import com.evdetra.audio.utils.ImageUtils;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Categories> categories;
    
    /**
     * The default icon shows while loading and for an empty URL, and loaded covers are cached in
     * memory and on disc.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.default_icon)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .showImageOnLoading(R.drawable.default_icon)
        .build();
    
    public CategoryAdapter(Context context, List<Categories> categories) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }
    
    /**
     * Empties the list held until now, which may be the caller's, unless it is the new list itself,
     * then switches to the new list
     * and refreshes.
     */
    public void setCategories(List<Categories> categories){
    	// Without this identity check, passing the held list back in would clear it and leave the
    	// adapter with zero rows.
    	if(this.categories != categories){
    		this.categories.clear();
    	}
    	this.categories = categories;
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }
    
    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return categories.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder categoryViewHolder;
        
        if(convertView == null){
            categoryViewHolder = new CategoryViewHolder(CategoryAdapter.this);
            convertView = inflater.inflate(R.layout.category_item, null);
            categoryViewHolder.coverView = (ImageView)convertView.findViewById(R.id.category_cover);
            categoryViewHolder.titleView = (TextView)convertView.findViewById(R.id.category_title);
            convertView.setTag(categoryViewHolder);
        }else{
            categoryViewHolder = (CategoryViewHolder)convertView.getTag();
        }

        // The last row never uses its cover URL. With 8 categories its index is 7 and it gets
        // xueai; with 5 categories its index is 4 and it gets shemeng.
        if(position == categories.size() - 1){
            if(position == 7){
                categoryViewHolder.coverView.setImageResource(R.drawable.xueai);
            }else{
                categoryViewHolder.coverView.setImageResource(R.drawable.shemeng);
            }   
        }else{
            ImageUtils.displayImage(categories.get(position).getCover_url(), categoryViewHolder.coverView,displayOptions);
        }

        categoryViewHolder.titleView.setText(categories.get(position).getTitle());
        return convertView;
    }
}
