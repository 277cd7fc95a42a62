package com.evdetra.audio.wight;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A count badge over a TextView the screen already has: setText sets the count, show and hide
 * change its visibility.
 */
public class LoadingView {
	private final TextView textView;

	public LoadingView(Context context, TextView textView) {
		this.textView = textView;
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void show() {
		textView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		textView.setVisibility(View.GONE);
	}
}
