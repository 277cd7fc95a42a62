/*
 * Intent subclass whose only constructor is private, so nothing outside this class can create one.
 */
package com.evdetra.audio.utils;

import android.content.Intent;

public class IntentManager extends Intent {

	private IntentManager() {
		super();
	}
}
