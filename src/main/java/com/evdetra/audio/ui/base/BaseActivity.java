/*
 * Base activity that hides the title bar, records the running class's simple name, registers
 * itself with ActivityStackManager while alive and owns a single-thread executor for background
 * work. In onDestroy it leaves the stack manager and shuts the executor down.
 */
package com.evdetra.audio.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseActivity extends Activity {
	/**
	 * Static and shared by all subclasses, so it holds the simple class name of whichever activity
	 * was created most recently.
	 */
	public static String currentName;
	public AppContext app;
	/**
	 * One worker thread, so tasks submitted through getExecutor run one at a time in submission
	 * order.
	 */
	protected ExecutorService executor = Executors
			.newSingleThreadExecutor();

	private View keyView;
	private boolean consumeKeys = true;
	private boolean created = true;

	public ExecutorService getExecutor() {
		return executor;
	}

	public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so subclasses must call
		// super.onCreate before setting their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentName = this.getClass().getSimpleName();

		ActivityStackManager.getInstance().addActivity(this);
		created = true;

		app = (AppContext) getApplication();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityStackManager.getInstance().removeActivity(this);

		executor.shutdown();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && this.keyView != null) {
			this.keyView.onKeyDown(keyCode, event);

			if (!this.consumeKeys) {
				return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
