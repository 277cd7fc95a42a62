/*
 * Opens CompanyNewsActivity for the tapped banner, passing its bid, image path and title, plus a
 * fixed type of 1.
 */
package com.evdetra.audio.ui;

import android.content.Intent;

import com.evdetra.audio.entity.Banner;
import com.evdetra.audio.ui.adapter.OnPagerItemClickListener;

import java.util.List;

class BannerItemClickListener implements OnPagerItemClickListener
{
	final FoundMusicActivity activity;
	private final List banners;

	BannerItemClickListener(FoundMusicActivity activity, List arrayList)
	{
		this.activity = activity;
		this.banners = arrayList;
	}
	@Override
	public void onPagerItemClick(int position) {
		// The position is shifted down by one before indexing, so pager position 1 selects
		// banners[0]. Position 0 would index -1 and throw.
		int bid = ((Banner)this.banners.get(position - 1)).getBid();
		String logo = ((Banner)this.banners.get(position - 1)).getImgPath();
		Intent intent = new Intent(
				this.activity.getActivity(), CompanyNewsActivity.class);
		intent.putExtra("bid", bid);
		intent.putExtra("type", 1);
		intent.putExtra("logo", logo);
		intent.putExtra("title", ((Banner)this.banners.get(position - 1)).getTitle());
		this.activity.getActivity().startActivity(intent);

	}
}
