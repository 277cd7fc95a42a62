/*
 * Stand-in for Baidu Cloud Push's PushConstants (com.baidu.android.pushservice), which no registry serves.
 * Only the login type the app passes to PushManager.startWork.
 */
package com.baidu.android.pushservice;

public final class PushConstants {

    /** startWork's login type when the app identifies itself by its api key (PushSwitchListener passes 0). */
    public static final int LOGIN_TYPE_API_KEY = 0;

    private PushConstants() {
    }
}
