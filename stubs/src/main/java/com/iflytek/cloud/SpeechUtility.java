/*
 * Stand-in for iFlytek MSC's SpeechUtility (com.iflytek.cloud), which no registry serves.
 * Initialises the speech SDK with the app's parameters ("appid=..."); the stand-in recognizer needs no service,
 * so this only keeps them.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
