/*
 * Callback through which connection progress and the final outcome reach the caller.
 */
package com.ixrilin.api;

public interface ConnectListener {
    /**
     * 通知配网进度或结果
     */
    void onStateChanged(ConnectState state, float remainingTime, IxrilinResult result);
}
