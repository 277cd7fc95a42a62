/*
 * Hooks for a name input dialog; confirm receives the typed text as is.
 */
package com.evdetra.audio.ui.dialog;

public interface InputCallback2 {
    public void onCancel();

    public void onConfirm(String songName);

    public void onDismiss();
}
