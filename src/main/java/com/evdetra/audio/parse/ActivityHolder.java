package com.evdetra.audio.parse;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the speech-search screen it was made for without keeping it alive after it is gone.
 */
public class ActivityHolder {
	private final WeakReference<Activity> activity;

	public ActivityHolder(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}

	/** The screen, or null once it was collected. */
	public Activity getActivity() {
		return activity.get();
	}

	/** True while the screen exists and is not finishing. */
	public boolean isAlive() {
		Activity a = activity.get();
		return a != null && !a.isFinishing();
	}
}
