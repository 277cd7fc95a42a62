/*
 * Stand-in for xUtils' HttpRequest (com.lidroid.xutils.http.client), which no registry serves.
 * Only its HttpMethod, the request method HttpUtils.send takes.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD
    }
}
