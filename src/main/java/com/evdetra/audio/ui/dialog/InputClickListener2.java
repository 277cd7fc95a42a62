package com.evdetra.audio.ui.dialog;

import android.view.View;

import com.evdetra.audio.R;

public class InputClickListener2 implements View.OnClickListener {

    final NameInputDialog dialog;

    public InputClickListener2(NameInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel cancels and confirm confirms with the input text as typed, even when empty.
        // The callback must be set, and the dialog is not dismissed here.
        switch (v.getId()) {
            case R.id.cancel:
                this.dialog.callback.onCancel();
                return;
            case R.id.confirm:
                this.dialog.callback.onConfirm(this.dialog.nameInput.getText().toString());
                return;
        }
    }
}
