package com.evdetra.audio.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used by the helpers and beans.
 */
public class LogUtils {

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
