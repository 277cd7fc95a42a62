package com.evdetra.audio.utils;

import java.util.regex.Pattern;

/**
 * String checks used by the input screens (feedback contact, search keywords, user name).
 */
public class StringUtils {
	/** Mainland mobile number: 11 digits starting with 1. */
	private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** True for null or "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** True for null, "" or only whitespace. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isPhoneNumber(String str) {
		return str != null && PHONE.matcher(str.trim()).matches();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}
}
