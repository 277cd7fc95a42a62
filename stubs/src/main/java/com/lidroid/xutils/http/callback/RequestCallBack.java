/*
 * Stand-in for xUtils' RequestCallBack (com.lidroid.xutils.http.callback), which no registry serves.
 * Events of one HttpUtils request, on the main thread: onStart, onLoading (bytes done of total; isUploading
 * while the request body is sent), then one of onSuccess, onFailure, onCancelled. userTag is the caller's own.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    protected Object userTag;

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
