/*
 * Stand-in for xUtils' HttpException (com.lidroid.xutils.exception), which no registry serves.
 * A failed request: the HTTP status code when the server answered with an error, else 0 and the cause.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
