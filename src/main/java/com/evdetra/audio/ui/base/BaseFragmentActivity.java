/*
 * Fragment base activity with a static alive flag shared by all subclasses: any instance sets it
 * true in onCreate and false in onDestroy.
 */
package com.evdetra.audio.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {

	public static boolean alive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alive = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive = false;
	}

}
