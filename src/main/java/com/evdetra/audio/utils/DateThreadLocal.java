/*
 * Lazily gives each thread its own yyyy-MM-dd SimpleDateFormat, so threads never share one
 * formatter instance.
 */
package com.evdetra.audio.utils;

import java.text.SimpleDateFormat;

class DateThreadLocal extends ThreadLocal {

	protected SimpleDateFormat createFormat() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	protected Object initialValue() {
		return createFormat();
	}
}
