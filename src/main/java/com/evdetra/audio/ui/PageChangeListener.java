/*
 * Restyles the two-tab header when the ViewPager page changes. Page 0 uses the first tab
 * background, with the local tab text white and the network tab text black; any other page swaps
 * the background and the colors. Both tab labels are set again on every selection, and the scroll
 * callbacks do nothing.
 */
package com.evdetra.audio.ui;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.evdetra.audio.R;

class PageChangeListener implements OnPageChangeListener {
    final VoiceFragmentActivity activity;

    PageChangeListener(VoiceFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.tabLayout.setBackgroundResource(R.drawable.tab_layout);
            // The strings are ARGB hex: "#ffffffff" is opaque white and "#ff000000" is opaque
            // black.
            activity.localTab.setTextColor(Color.parseColor("#ffffffff"));
            activity.networkTab.setTextColor(Color.parseColor("#ff000000"));
        } else {
            activity.tabLayout.setBackgroundResource(R.drawable.tab_layout2);
            activity.localTab.setTextColor(Color.parseColor("#ff000000"));
            activity.networkTab.setTextColor(Color.parseColor("#ffffffff"));

            activity.localTab.setTextColor(Color.parseColor("#ff000000"));
            activity.networkTab.setTextColor(Color.parseColor("#ffffffff"));
        }

        activity.localTab.setText("本地");
        activity.networkTab.setText("网络");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
