/*
 * Runs a guide of three full images in a ViewPager and shows the start button only on the last
 * page. onCreate builds one ImageView per entry in guideImages, hands the list to ViewPagerAdapter
 * and registers itself for page changes. onClick jumps to the page index stored in the tapped
 * view's tag.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AndyViewPagerActivity extends Activity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private List<View> pageViews;
	private ImageButton startButton;
	private static final int[] guideImages = { R.drawable.guide1, R.drawable.guide2,
			R.drawable.guide3 };

	private void goToPage(int index) {
		// Out-of-range indexes are ignored, e.g. 3 or -1 with three images.
		if ((index >= 0) && (index < guideImages.length)) {
			this.viewPager.setCurrentItem(index);
		}
	}

	@Override
	public void onClick(View v) {
		// The tapped view's tag must be an Integer; a missing or non-Integer tag makes this line
		// throw.
		goToPage((Integer) v.getTag());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		this.startButton = ((ImageButton) findViewById(R.id.ib_guide_start));

		this.pageViews = new ArrayList<View>();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < guideImages.length; i++) {
			ImageView launchImage = new ImageView(this);
			launchImage.setLayoutParams(layoutParams);
			launchImage.setBackgroundResource(guideImages[i]);
			this.pageViews.add(launchImage);
		}

		this.viewPager = ((ViewPager) findViewById(R.id.guide_viewpager));
		this.pagerAdapter = new ViewPagerAdapter(this.pageViews);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);

		this.startButton.setOnClickListener(new GuideStartClickListener(this));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Index 2 is the last page only while guideImages has three entries, so changing the image
		// count means changing this number too.
		if (arg0 == 2)
			this.startButton.setVisibility(View.VISIBLE);
		else
			this.startButton.setVisibility(View.GONE);
	}
}
