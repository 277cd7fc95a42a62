/*
 * Opens CompanyNewsActivity for the banner tapped on the home pager, passing its bid, image path
 * and title as extras with type fixed at 1.
 */
package com.evdetra.audio.ui;

import android.content.Intent;

import com.evdetra.audio.entity.Banner;
import com.evdetra.audio.ui.adapter.OnPagerItemClickListener;

import java.util.List;

class BannerClickListener implements OnPagerItemClickListener {

    /**
     * A raw list of Banner objects, cast one element at a time as it is read.
     */
    private final List banners;
    private final HomeActivity activity;

    BannerClickListener(HomeActivity activity, List list) {
        this.activity = activity;
        banners = list;
    }

    @Override
    public void onPagerItemClick(int position) {
        // Pager positions start at 1, so position 1 maps to the first banner at index 0.
        int bannerId = ((Banner) banners.get(position - 1)).getBid();
        String imgPath = ((Banner) banners.get(position - 1)).getImgPath();
        Intent intent = new Intent(activity.getActivity(), CompanyNewsActivity.class);
        intent.putExtra("bid", bannerId);
        intent.putExtra("type", 1);
        intent.putExtra("logo", imgPath);
        intent.putExtra("title", ((Banner) banners.get(position - 1)).getTitle());
        activity.getActivity().startActivity(intent);
    }
}
