package com.evdetra.audio.wight.slideexpandable.library;

/**
 * Told which row closes its expandable part: the open row when another one opens, when its toggle
 * is tapped again, or on collapse(). -1 means no row was open.
 */
public interface ExpandListener {
	void onCollapse(int position);
}
