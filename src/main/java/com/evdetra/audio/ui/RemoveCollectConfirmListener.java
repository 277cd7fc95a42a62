/*
 * Cancel callback that removes the item at the stored position from the collection list and hands
 * the list back to the adapter.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.ui.dialog.CancelListener;

class RemoveCollectConfirmListener implements CancelListener {
    final MyCollectActivity activity;
    private final int position;

    RemoveCollectConfirmListener(MyCollectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCancel() {

        // position was captured when the dialog was built, so the list must not have changed since
        // then.
        activity.collectList.remove(position);
        activity.adapter.updatePlayers(activity.collectList);
    }
}
