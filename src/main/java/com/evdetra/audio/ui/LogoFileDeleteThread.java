/*
 * Thread that deletes one logo file away from the calling thread. The activity reference is
 * stored, but run touches only the file.
 */
package com.evdetra.audio.ui;

import java.io.File;

class LogoFileDeleteThread extends Thread {

    final PersonInfoActivity activity;
    private final File logoFile;

    LogoFileDeleteThread(PersonInfoActivity activity, File f) {
        this.activity = activity;
        this.logoFile = f;
    }

    @Override
    public void run() {
        logoFile.delete();
    }
}
