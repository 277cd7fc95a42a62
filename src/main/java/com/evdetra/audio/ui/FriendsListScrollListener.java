/*
 * Keeps a pinned letter header over the sorted friends list in step with scrolling. The header
 * shows the letter of the first visible row's section and slides up as the next section's first
 * row arrives. ActivityAddFriends holds the shared state, and selectedIndex remembers the last
 * first-visible position.
 */
package com.evdetra.audio.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class FriendsListScrollListener implements AbsListView.OnScrollListener {
    private final ActivityAddFriends friends;

    FriendsListScrollListener(ActivityAddFriends friends) {
        this.friends = friends;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (this.friends.sortedFriends != null) {
            int sectionForPosition = friends.getSectionForPosition(i);
            // With a single entry there is no row i + 1 to look up, so section 0 is used.
            int sectionForPosition2 = friends.sortedFriends.size() == 1 ? 0 : friends.getSectionForPosition(i + 1);
            int positionForSection = friends.getPositionForSection(sectionForPosition2);
            // When the first visible row changes, the header is reset to margin 0 and relabelled
            // with the letter of the row that starts the current section.
            if (i != friends.selectedIndex) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) friends.searchLayout.getLayoutParams();
                layoutParams.topMargin = 0;
                friends.searchLayout.setLayoutParams(layoutParams);
                if (friends.sortedFriends.size() > 0 && friends.sortedFriends != null) {
                    friends.emptyText.setText(friends.sortedFriends.get(friends.getPositionForSection(sectionForPosition)).getSortLetter());
                }
            }
            // When the next section starts right below the first visible row, the header is pushed
            // up by how far that row's bottom sits above the header's height. The section variable
            // is reused to hold that height.
            if (positionForSection == i + 1) {
                View childAt = absListView.getChildAt(0);
                if (childAt != null) {
                    sectionForPosition = friends.searchLayout.getHeight();
                    int bottom = childAt.getBottom();
                    ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) friends.searchLayout.getLayoutParams();
                    if (bottom < sectionForPosition) {
                        // Example: a 40 px header over a row whose bottom is at 25 px gets
                        // topMargin -15, so its top 15 px move out of view.
                        layoutParams2.topMargin = (int) ((((float) bottom) - ((float) sectionForPosition)));
                        friends.searchLayout.setLayoutParams(layoutParams2);
                    } else if (layoutParams2.topMargin != 0) {
                        layoutParams2.topMargin = 0;
                        friends.searchLayout.setLayoutParams(layoutParams2);
                    }
                }
            }
            friends.selectedIndex = i;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
