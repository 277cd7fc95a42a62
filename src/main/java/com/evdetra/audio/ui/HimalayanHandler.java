/*
 * Main-thread handler for HimalayanFragmentActivity. Message 0 installs the category grid and
 * message 1 shows the top albums. Message 2 rebuilds the banner pager from focusList, which
 * BannerCallback fills before sending 2. Any other code is ignored.
 */
package com.evdetra.audio.ui;

import android.os.Handler;
import android.os.Message;

import com.evdetra.audio.ui.adapter.CategoryAdapter;
import com.evdetra.audio.ui.adapter.CustomPagerAdapter;

import java.util.ArrayList;

class HimalayanHandler extends Handler
{
	final HimalayanFragmentActivity activity;

	HimalayanHandler(HimalayanFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 0:
			this.activity.categoryAdapter = new CategoryAdapter(
					this.activity.getActivity(), this.activity.hotCategories);
			this.activity.categoryGrid.setAdapter(this.activity.categoryAdapter);
			this.activity.categoryGrid.setOnItemClickListener(this.activity);
			break;
		case 1:
			this.activity.showTopAlbums(this.activity.albumList);
			break;
		case 2:
			// Builds a looped page list: a copy of the last banner, then every banner with its
			// indicator, then a copy of the first banner.
			this.activity.bannerViews = new ArrayList<>();
			// Page 0 is the banner at getBannerCount() - 1. When that count equals focusList's
			// size and there are three banners, the pages are b2, b0, b1, b2, b0.
			this.activity.addBannerImage(this.activity.getBannerCount() - 1);
			for (int i = 0; i < this.activity.focusList.size(); i++) {
				this.activity.addBannerImage(i);
				this.activity.addIndicator(i);
			}
			this.activity.addBannerImage(0);
			this.activity.bannerAdapter = new CustomPagerAdapter(
					this.activity.bannerViews,
					new FocusClickListener(this.activity));
			this.activity.bannerPager.setAdapter(this.activity.bannerAdapter);
			this.activity.bannerPager.setOnPageChangeListener(this.activity);
			// Passing false jumps straight to currentPage without the scroll animation.
			this.activity.bannerPager.setCurrentItem(this.activity.currentPage, false);
			break;
		}
	}
}
