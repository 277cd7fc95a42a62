/*
 * Processes the server reply to an address change. The reply is parsed into a DataBean; on type 1
 * the new address goes to the in-memory current user, the screen closes and the user is persisted.
 * Any other type toasts the reply's message.
 */
package com.evdetra.audio.ui;

import android.app.Activity;
import android.widget.Toast;

import com.evdetra.audio.api.LoadingResponseHandler;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.PrefsHelper;

class AddressUpdateCallback extends LoadingResponseHandler {

    final PersonAddressActivity activity;

    private DataBean dataBean;
    /**
     * The address as submitted, kept so the local user receives exactly the value that was sent.
     */
    private final String address;

    AddressUpdateCallback(PersonAddressActivity activity, Activity act, boolean isShow, String address) {
        super(act, isShow);
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void printResponse(String response) {
        dataBean = DataBean.explainJson(response, activity.context);

        // A null DataBean means the reply could not be interpreted, and it is reported as a
        // network error.
        if (dataBean == null) {

            Toast.makeText(activity.context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (dataBean.getType() == 1) {

            Toast.makeText(activity.context, "修改成功", Toast.LENGTH_SHORT).show();
            AppContext.getInstance().currentUser.setAddress(address);
            ActivityStackManager.getInstance().finishActivity(activity);

            // Saving after setAddress means the stored user already holds the new address.
            PrefsHelper.saveUser(activity.context, AppContext.getInstance().currentUser);

        } else {
            Toast.makeText(activity.context, dataBean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
