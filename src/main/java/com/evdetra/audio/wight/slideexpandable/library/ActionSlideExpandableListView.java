package com.evdetra.audio.wight.slideexpandable.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows each have an action part that a toggle button in the row opens; one row
 * is open at a time.
 */
public class ActionSlideExpandableListView extends ListView {
	private SlideExpandableAdapter expandableAdapter;

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows the adapter's rows; in each row expandableViewId is the part that opens and
	 * toggleButtonId the button that opens or closes it.
	 */
	public void setupAdapter(ListAdapter adapter, int expandableViewId, int toggleButtonId,
			ExpandListener expandListener) {
		expandableAdapter = new SlideExpandableAdapter(adapter, expandableViewId, toggleButtonId,
				expandListener);
		setAdapter(expandableAdapter);
	}

	/**
	 * Closes the open row, if any.
	 */
	public void collapse() {
		if (expandableAdapter != null) {
			expandableAdapter.collapse();
		}
	}
}
