/*
 * Background thread that downloads one image, converts it to a Drawable and hands it to the logo
 * handler, so the view is touched only on that handler's thread.
 */
package com.evdetra.audio.ui.player;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.evdetra.audio.utils.BitmapUtil;

class LogoLoaderThread extends Thread {
	final MusicSongLogoActivity activity;

	private String logoUrl, coverUrl;

	private int sizeType;

	public LogoLoaderThread(MusicSongLogoActivity activity, String coverUrl, int sizeType, String logoUrl) {
		this.activity = activity;
		this.coverUrl = coverUrl;
		this.sizeType = sizeType;
		this.logoUrl = logoUrl;
	}

	@Override
	public void run() {
		super.run();
		Bitmap bitmap = null;
		// A size type of 2 selects the cover URL; any other value uses the logo URL.
		if (sizeType == 2) {

			bitmap = activity.downloadBitmap(coverUrl);

		} else {
			bitmap = activity.downloadBitmap(logoUrl);

		}

		// 转换为Drawable并通知UI显示
		Drawable d = (BitmapUtil.toDrawable(bitmap, 50, 50, 5));
		Message msg = Message.obtain();
		msg.obj = d;
		activity.logoHandler.sendMessage(msg);
		if (bitmap != null) {
			bitmap.recycle();
		}

	}

};
