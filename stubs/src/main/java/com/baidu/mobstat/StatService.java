/*
 * Stand-in for Baidu Mobile Statistics' StatService (com.baidu.mobstat), which no registry serves.
 * Analytics only: nothing is collected or sent, so these calls have no effect on the app.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
        // no analytics service: nothing to record
    }

    public static void onResume(Context context) {
        // no analytics service: nothing to record
    }

    public static void onPause(Context context) {
        // no analytics service: nothing to record
    }
}
