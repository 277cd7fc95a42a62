/*
 * Wraps HimalayanFragmentActivity.loadTopCategories as a Runnable so it can be posted or run
 * later.
 */
package com.evdetra.audio.ui;

class LoadTopCategoriesTask implements Runnable {
    private final HimalayanFragmentActivity activity;

    LoadTopCategoriesTask(HimalayanFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadTopCategories();
    }
}
