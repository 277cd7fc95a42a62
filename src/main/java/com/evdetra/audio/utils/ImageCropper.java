package com.evdetra.audio.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends a picked image to the system crop screen. The square result comes back as the "data"
 * extra of request code 100 (PersonInfoActivity.onActivityResult uploads it as the avatar).
 */
public class ImageCropper {
	public static final int REQUEST_CROP = 100;
	/** Side of the cropped avatar in pixels. */
	public static final int OUTPUT_SIZE = 150;

	public static void startCrop(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", OUTPUT_SIZE);
		intent.putExtra("outputY", OUTPUT_SIZE);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}
}
