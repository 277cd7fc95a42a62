/*
 * Lazily gives each thread its own yyyy-MM-dd HH:mm:ss SimpleDateFormat, so threads never share
 * one formatter.
 */
package com.evdetra.audio.utils;

import java.text.SimpleDateFormat;

class DateTimeThreadLocal extends ThreadLocal {

	protected SimpleDateFormat createFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	protected Object initialValue() {
		return createFormat();
	}
}
