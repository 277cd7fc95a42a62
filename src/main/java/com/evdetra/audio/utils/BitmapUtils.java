package com.evdetra.audio.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Base64 without line wraps (the 3DES strings and the uploaded avatar use it).
 */
public class BitmapUtils {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.NO_WRAP);
	}

	/** The bitmap as JPEG (quality 100) in Base64; null for a null bitmap. */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return encode(out.toByteArray());
	}
}
