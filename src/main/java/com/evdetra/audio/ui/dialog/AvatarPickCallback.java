/*
 * A single hook that the avatar dialog calls when its confirm button is pressed.
 */
package com.evdetra.audio.ui.dialog;

public interface AvatarPickCallback {
    public void onConfirm();
}
