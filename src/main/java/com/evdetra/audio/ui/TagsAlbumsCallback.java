/*
 * Parses a tag's album response into the activity's albumList and, when a list results, sends
 * message 1 to refreshHandler.
 */
package com.evdetra.audio.ui;

import android.app.Activity;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.XimaBean;

class TagsAlbumsCallback extends LoadingResponseHandler {
    private final HimalayanFragmentActivity activity;

    TagsAlbumsCallback(HimalayanFragmentActivity activity, Activity activity2, boolean z) {
        super(activity2, z);
        this.activity = activity;
    }

    @Override
    public void printResponse(String str) {
        try {
            this.activity.albumList = XimaBean.getTagsAlbums(str, this.activity.getActivity());
            // A null parse result still overwrites albumList, but no message is sent.
            if (this.activity.albumList != null) {
                this.activity.refreshHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(e, str);
        }
    }

    @Override
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
        System.out.println(str);
    }
}
