/*
 * Routes a tap on a focus banner by its type. Type 2 opens the album with its short title, type 3
 * loads a single track, and other types do nothing.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.ui.adapter.OnPagerItemClickListener;

class FocusClickListener implements OnPagerItemClickListener {
    private final HimalayanFragmentActivity activity;

    FocusClickListener(HimalayanFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPagerItemClick(int i) {
        // Pager positions start at 1, so position i maps to focusList index i - 1.
        int type = this.activity.focusList.get(i - 1).getType();
        if (type == 2) {
            String short_title = this.activity.focusList.get(i - 1).getShort_title();
            this.activity.openAlbum(this.activity.focusList.get(i - 1).getAlbum_id(), short_title);
        } else if (type == 3) {
            this.activity.loadById(this.activity.focusList.get(i - 1).getTrack_id());
        }
    }
}
