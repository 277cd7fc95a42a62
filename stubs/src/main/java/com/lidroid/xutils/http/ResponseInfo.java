/*
 * Stand-in for xUtils' ResponseInfo (com.lidroid.xutils.http), which no registry serves.
 * A successful answer: the result (the body as text for send, the saved file for download) and the status code.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
