/*
 * Holds one friend row's icon and name views so getView skips repeated lookups.
 */
package com.evdetra.audio.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public ImageView icon;
    public TextView name;
    final FriendsAdapter adapter;

    ViewHolder(FriendsAdapter param) {
    	adapter=param;
    }
}
