/*
 * Pager adapter over a list of views that forces every page to be rebuilt after
 * notifyDataSetChanged. It sets a countdown to the page count, and getItemPosition answers
 * POSITION_NONE until the countdown reaches zero. Page state is neither saved nor restored.
 */
package com.evdetra.audio.ui.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter{


	List<View> views;
	
	/**
	 * Number of upcoming getItemPosition calls that will answer POSITION_NONE. It is reset to the
	 * page count on each notifyDataSetChanged.
	 */
	private int pendingRefresh;
	  

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pViewPager = ((ViewPager) container);
		pViewPager.removeView((View) object);
	}

	@Override  
	public int getCount() {  
	    return views.size();  
	}  
	  
	@Override 
	public int getItemPosition ( Object object)  
	{ 
		// With 3 pages, the next 3 calls return POSITION_NONE, so the pager removes and re-adds
		// those pages. The 4th call falls back to the default answer.
		if (pendingRefresh > 0) {
			pendingRefresh--;
			return POSITION_NONE;
		} else 
		return super.getItemPosition(object); 
	}

	@Override  
	public Object instantiateItem(View container, int position) {  
	    ViewPager pViewPager = ((ViewPager) container);  
	    pViewPager.addView(views.get(position));  
	    
	    return views.get(position);  
	}  
	
	@Override  
	public boolean isViewFromObject(View view, Object o) {  
	    return view == o;  
	}  
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	
	@Override
	public Parcelable saveState() {
	    return null;
	}
	
	@Override
	public void startUpdate(View container) {
	}
	
	@Override  
	public void notifyDataSetChanged() {
		// The count is set before calling super, so the position checks that super triggers see
		// it.
		pendingRefresh = getCount();
		super.notifyDataSetChanged();		
	}  
	 
}
