/*
 * HomeDrawerListener posts this 500 ms after a refresh request, and it updates the home list's
 * refresh time.
 */
package com.evdetra.audio.ui;

class DrawerOpenDelayedTask implements Runnable {
    private final HomeDrawerListener owner;

    DrawerOpenDelayedTask(HomeDrawerListener listener) {
        this.owner = listener;
    }

    public void run() {
        this.owner.activity.updateRefreshTime();
    }
}
