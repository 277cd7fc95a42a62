/*
 * HomeDrawerListener posts this 500 ms after a load-more request, and it ends the home list's
 * load-more state.
 */
package com.evdetra.audio.ui;

class DrawerCloseDelayedTask implements Runnable {
    private final HomeDrawerListener owner;

    DrawerCloseDelayedTask(HomeDrawerListener listener) {
        this.owner = listener;
    }

    public void run() {
        this.owner.activity.listView.stopLoadMore();
    }
}
