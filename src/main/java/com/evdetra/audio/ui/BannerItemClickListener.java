package com.evdetra.audio.ui;

import android.content.Intent;

import com.evdetra.audio.entity.Banner;
import com.evdetra.audio.ui.adapter.OnPagerItemClickListener;

import java.util.List;

/**
 * Opens the news page for a tapped banner, passing the banner's id, image path and title along
 * with type 1.
 */
class BannerItemClickListener implements OnPagerItemClickListener
{
	final FoundMusicActivity activity;
	private final List banners;

	BannerItemClickListener(FoundMusicActivity paramFoundMusicActivity, List arrayList)
	{
		this.activity = paramFoundMusicActivity;
		this.banners = arrayList;
	}
	@Override
	public void onPagerItemClick(int paramInt) {
		// Pager positions run one ahead of the list, so position 1 reads banners.get(0).
		int bid = ((Banner)this.banners.get(paramInt - 1)).getBid();
		String logo = ((Banner)this.banners.get(paramInt - 1)).getImgPath();
		Intent localIntent = new Intent(
				this.activity.getActivity(), CompanyNewsActivity.class);
		localIntent.putExtra("bid", bid);
		localIntent.putExtra("type", 1);
		localIntent.putExtra("logo", logo);
		localIntent.putExtra("title", ((Banner)this.banners.get(paramInt - 1)).getTitle());
		this.activity.getActivity().startActivity(localIntent);

	}
}
