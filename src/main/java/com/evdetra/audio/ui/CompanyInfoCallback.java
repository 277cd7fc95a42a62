/*
 * Handles the company-info response for HomeActivity. The JSON is parsed into a DataBean, and on
 * success its banners are stored on the activity and passed to showBanners.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;

class CompanyInfoCallback extends LoadingResponseHandler {

    private DataBean bean;
    private final HomeActivity activity;

    CompanyInfoCallback(HomeActivity activity, Activity activity2, boolean z) {
        super(activity2, z);
        this.activity = activity;
    }

    @Override
    public void printResponse(String str) {
        bean = DataBean.explainJson(str, activity.context);
        // A null parse result shows a network-error toast and leaves the activity's banners
        // untouched.
        if (bean == null) {
            Toast.makeText(activity.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any type other than 1 shows the message carried in the bean instead.
        if (bean.getType() == 1) {
            activity.banners = bean.getCompanyInfo().getBanner();
            activity.showBanners(activity.banners);
        } else {
            Toast.makeText(activity.context, bean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
    }

}
