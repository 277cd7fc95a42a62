/*
 * Stand-in for xUtils' DbException (com.lidroid.xutils.exception), which no registry serves.
 * A failed DbUtils operation.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
