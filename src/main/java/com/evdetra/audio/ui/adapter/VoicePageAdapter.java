/*
 * Pages through a fixed list of fragments with the fragment pager that keeps created fragments in
 * the FragmentManager. That pager reattaches a fragment it already created and calls getItem only
 * for positions it has not created yet.
 */
package com.evdetra.audio.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class VoicePageAdapter extends FragmentPagerAdapter{

	private ArrayList<Fragment> fragments;       
	
	public VoicePageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {        
			super(fm);               
			this.fragments = fragments;       
	}       
	       
	@Override       
	public int getCount()       
	{               
		return fragments.size();      
	}        

	@Override      
	public Fragment getItem(int position)       
	{                
		return fragments.get(position);       
	}
}
