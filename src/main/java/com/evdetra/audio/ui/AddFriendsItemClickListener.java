/*
 * Shares a pending song or voice clip with the friend tapped in the sorted list. The kind of
 * share, the id and the name are all read from the owning ActivityAddFriends.
 */
package com.evdetra.audio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evdetra.audio.sortlistview.SortModel;

class AddFriendsItemClickListener implements AdapterView.OnItemClickListener {
    private final ActivityAddFriends friends;

    AddFriendsItemClickListener(ActivityAddFriends friends) {
        this.friends = friends;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps made before the friends list has loaded are ignored.
        if (this.friends.sortedFriends != null) {
            SortModel sortModel = (SortModel) this.friends.adapter.getItem(i);
            if (this.friends.type == 1) {
                // Type 1 needs a positive song id and a non-empty song name, and type 2 checks the
                // voice fields the same way. Any other type does nothing.
                if (this.friends.songId > 0 && !"".equals(this.friends.songName)) {
                    this.friends.shareSongToFriend(sortModel.friend);
                }
            } else if (this.friends.type == 2) {
                if (this.friends.voiceId > 0 && !"".equals(this.friends.voiceName)) {
                    this.friends.shareVoiceToFriend(sortModel.friend);
                }
            }
        }
    }
}
