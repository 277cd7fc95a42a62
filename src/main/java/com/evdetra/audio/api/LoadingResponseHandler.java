/*
 * Wraps an async HTTP response handler so a request can show a loading dialog while it runs and
 * print the body of a 200 reply. onStart shows the dialog only for a live Activity when
 * showLoading is set, and onFinish dismisses it. A static set holds each instance from
 * construction until onFinish removes it.
 */
package com.evdetra.audio.api;

import android.app.Activity;
import android.content.Context;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;

public class LoadingResponseHandler extends AsyncHttpResponseHandler {
    //是否展示加载动画
    public boolean showLoading = true;
    // loopj 1.4.4 holds a handler only weakly: keep each one here from its creation until onFinish.
    private static final Set<LoadingResponseHandler> pending = Collections.synchronizedSet(new HashSet<LoadingResponseHandler>());
    { pending.add(this); }
    private Activity activity;
    private Context context;

    public LoadingResponseHandler(Activity activity) {
        this.activity = activity;
    }

    public LoadingResponseHandler(Activity activity, boolean showLoading) {
        this.showLoading = showLoading;
        this.activity = activity;
    }

    /**
     * With this constructor activity stays null, so onStart shows no dialog even when showLoading
     * is true.
     */
    public LoadingResponseHandler(Context context, boolean showLoading) {
        this.showLoading = showLoading;
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showLoading&&activity!=null&&!activity.isFinishing()) {
            LoadingDialog.showLoading(activity, activity.getString(R.string.loading));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // Only a 200 status reaches printResponse, and any exception it throws, including one from
        // an override, is printed and not passed on.
        switch (statusCode) {
            case 200: {
                try {
                    //打印服务器返回的数据
                    printResponse(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    /***
     * 将请求下来的字符串打印出来
     * @param responseString 响应的字符串
     */
    public void printResponse(String responseString){
        System.out.println(responseString);
    }


    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (error instanceof SocketTimeoutException) {
        } else {
        }
    }

    @Override
    public void onFinish() {
        // Removal comes first, so the handler leaves the set even if the dismiss below throws.
        pending.remove(this);
        try {
            // For a handler built from a Context, activity is null here; the catch absorbs the
            // exception and no dismiss is made.
            if (!activity.isFinishing()) {
                LoadingDialog.dismissLoading();

            }
        } catch (Exception e) {
        }
    }
}
