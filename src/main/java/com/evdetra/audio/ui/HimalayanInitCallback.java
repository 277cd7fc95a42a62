/*
 * Handles the category response for HimalayanFragmentActivity. The raw string is kept as
 * categoryTag, parsed into topCategories and extended into hotCategories by appendMoreCategory.
 * Message 0 is then sent to refreshHandler.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;

class HimalayanInitCallback extends LoadingResponseHandler {
    private final HimalayanFragmentActivity activity;

    HimalayanInitCallback(HimalayanFragmentActivity activity, Activity activity2, boolean z) {
        super(activity2, z);
        this.activity = activity;
    }

    @Override
    public void printResponse(String str) {
        this.activity.categoryTag = str;
        this.activity.topCategories = this.activity.loadCategories(str);
        this.activity.hotCategories = this.activity.appendMoreCategory(this.activity.topCategories);
        // This is sent after both lists are assigned, so the handler finds them filled.
        this.activity.refreshHandler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
        // A failure adds a short no-network toast after the base failure handling.
        Toast.makeText(this.activity.getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
    }
}
