/*
 * Shows the current user's logo in the mine screen's avatar view through Universal Image Loader,
 * with memory and disk caching.
 */
package com.evdetra.audio.ui;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.ImageUtils;

class UserLogoLoadTask implements Runnable {
    final MineActivity activity;

    UserLogoLoadTask(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        com.nostra13.universalimageloader.core.DisplayImageOptions options;
        // The default_head drawable covers loading, empty and failed loads, and the displayer
        // rounds corners with an 800-pixel radius.
        options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(800))

                .build();

        ImageUtils.displayImage(AppContext.getInstance().currentUser.getUserLogo(), activity.avatarView, options);
    }
}
