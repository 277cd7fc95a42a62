/*
 * Caches one row's three child views so SortAdapter.getView skips lookups on recycled rows.
 */
package com.evdetra.audio.sortlistview;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	TextView letterView;
	ImageView avatarView;
	TextView nameView;
}
