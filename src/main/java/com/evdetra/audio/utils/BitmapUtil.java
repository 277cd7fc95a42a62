package com.evdetra.audio.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Turns a cover bitmap into a small rounded drawable. The result is a new bitmap, so the caller
 * may recycle the source afterwards.
 */
public class BitmapUtil {

	/** Scales to width x height and rounds the corners by radius pixels; null gives null. */
	public static Drawable toDrawable(Bitmap bitmap, int width, int height, int radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, width, height);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(scaled, rect, rect, paint);
		if (scaled != bitmap) {
			scaled.recycle();
		}
		return new BitmapDrawable(output);
	}
}
