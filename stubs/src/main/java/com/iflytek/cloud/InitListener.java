/*
 * Stand-in for iFlytek MSC's InitListener (com.iflytek.cloud), which no registry serves.
 * Told the outcome of a recognizer's initialisation (ErrorCode.SUCCESS or an error code).
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
