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
}
