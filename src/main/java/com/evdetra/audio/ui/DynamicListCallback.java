/*
 * Handles one page of the home dynamics list. A successful response appends its items to the list
 * adapter and records the response's total as maxPage.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;

class DynamicListCallback extends LoadingResponseHandler {

    private final HomeActivity activity;

    DynamicListCallback(HomeActivity activity, Activity activity2, boolean z) {
        super(activity2, z);
        this.activity = activity;
    }

    @Override
    public void printResponse(String str) {
        DataBean explainJson = DataBean.explainJson(str, activity.context);
        Log.i("data.dynamicList", String.valueOf(explainJson.dynamicList));
        if (explainJson.getType() == 1) {
            // Items are appended, not replaced, so pages build up in the order they load.
            activity.listAdapter.appendItems(explainJson.dynamicList);
            activity.maxPage = explainJson.total;
            return;
        }
        // Any type other than 1 shows the returned message as a long toast.
        Toast.makeText(activity.getActivity(), explainJson.getMsg(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
    }
}
