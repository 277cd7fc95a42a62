/*
 * Picks a search source from the share popup. The tapped row's "share_key" from shareItems is
 * shown in sourceText, the popup closes, and the current trimmed input is searched again with that
 * key.
 */
package com.evdetra.audio.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ShareKeyItemClickListener implements AdapterView.OnItemClickListener {
    final PersonSearchActivity activity;

    ShareKeyItemClickListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        String shareKey = (String) ((Map) this.activity.shareItems.get(position))
                .get("share_key");
        this.activity.sourceText.setText(shareKey);
        this.activity.sharePopup.dismiss();
        // The key is passed directly rather than read back from sourceText.
        this.activity.search(this.activity.searchInput.getText().toString()
                .trim(), shareKey);
    }
}
