/*
 * Shows a list of prebuilt views as pager pages. A page's view is added to the container when the
 * pager asks for it and removed when the page is dropped. Each view is its own key object, and on
 * instantiation it gets a click listener that holds this adapter and the page position.
 */
package com.evdetra.audio.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

	private ArrayList<View> pages;  
	OnPagerItemClickListener listener;
	public CustomPagerAdapter(ArrayList<View> pages,OnPagerItemClickListener listener) {
	    this.pages = pages;
	    this.listener=listener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public int getCount() {
	    // A null page list counts as zero pages.
	    return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    container.addView(pages.get(position), 0);
	    pages.get(position).setOnClickListener(new PagerClickListener(this,position));
	    return pages.get(position);
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
	    return view == object;
	}

}
