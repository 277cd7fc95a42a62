package com.evdetra.audio.ui.base;

import android.support.v4.app.Fragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment with a single-thread executor for background work, as BaseActivity has. The executor
 * is shut down when the fragment is destroyed.
 */
public class BaseFragment extends Fragment {
	protected ExecutorService executor = Executors.newSingleThreadExecutor();

	public ExecutorService getExecutor() {
		return executor;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Jobs already queued still run. Jobs submitted after this are rejected.
		executor.shutdown();
	}
}
