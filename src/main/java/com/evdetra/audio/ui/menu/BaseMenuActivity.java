package com.evdetra.audio.ui.menu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.SlidingMenuFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * A FragmentActivity whose content sits in a SlidingMenu, with SlidingMenuFragment as the menu
 * that slides in from the left. setContentView puts the subclass's layout into the sliding
 * content.
 */
public class BaseMenuActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setBehindOffset(getResources().getDimensionPixelSize(
				R.dimen.slidingmenu_offset));
		FrameLayout menuFrame = new FrameLayout(this);
		menuFrame.setId(R.id.menu_frame);
		slidingMenu.setMenu(menuFrame);
		super.setContentView(slidingMenu);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, new SlidingMenuFragment()).commit();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}
}
