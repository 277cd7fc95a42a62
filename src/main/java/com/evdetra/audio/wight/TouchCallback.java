package com.evdetra.audio.wight;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener that XListView also tells while its header or footer is being pulled or
 * scrolled back.
 */
public interface TouchCallback extends AbsListView.OnScrollListener {
	void onScrolling(View view);
}
