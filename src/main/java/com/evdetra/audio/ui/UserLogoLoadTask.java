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
        // The display options are built fresh on every run.
        com.nostra13.universalimageloader.core.d options;
        options = new com.nostra13.universalimageloader.core.f()
                .a()
                .b()
                .b(R.drawable.default_head)
                .a(R.drawable.default_head)
                .c(R.drawable.default_head)
                .a(new com.nostra13.universalimageloader.core.b.c(800))

                .c();

        // The logo URL is read from the shared user when the task runs, so a logo changed after
        // the task was created is still shown.
        ImageUtils.displayImage(AppContext.getInstance().user.getUserLogo(), activity.userLogoView, options);
    }
}
