/*
 * Clears cached data on click: the image loader's memory and disk caches, then the lyric directory
 * at activity.lyricDir. After that the activity re-requests user settings and recomputes the cache
 * size it shows.
 */
package com.evdetra.audio.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.evdetra.audio.utils.FileUtils2;

import java.io.File;

class ClearCacheClickListener implements View.OnClickListener {
    final PersonMoreActivity activity;

    ClearCacheClickListener(PersonMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"ShowToast"})
    public void onClick(View view) {
        // One try block covers every step, so an exception from any clear or delete skips both
        // requestUserSettings and refreshCacheSize.
        try {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiscCache();
            File file = new File(this.activity.lyricDir);
            if (file.exists())
                FileUtils2.deleteFile(file);
            this.activity.requestUserSettings();
            this.activity.refreshCacheSize();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
