/*
 * Pages through a given list of fragments with the state-saving fragment pager. That pager may
 * drop fragments that are off screen and rebuild them from their saved state.
 */
package com.evdetra.audio.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments;
	
    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments=fragments;
	}

	/**
	 * This override and instantiateItem only pass through to the superclass.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
	    // A null list counts as zero pages.
	    return fragments == null ? 0 : fragments.size();
	}

	@Override
    public Fragment getItem(final int position) {
		return fragments.get(position);
    }
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

}
