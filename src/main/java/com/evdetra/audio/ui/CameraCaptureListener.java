/*
 * Avatar-picker callback that launches the system camera through an image-capture intent when the
 * user confirms.
 */
package com.evdetra.audio.ui;

import android.content.Intent;
import android.provider.MediaStore;

import com.evdetra.audio.ui.dialog.AvatarPickCallback;

public class CameraCaptureListener implements AvatarPickCallback {
    final PersonInfoActivity activity;


    public CameraCaptureListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // 调用系统相机
        Intent intent_camera = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo comes back to the person info activity's onActivityResult with request code
        // 99.
        activity.startActivityForResult(intent_camera, 99);
    }
}
