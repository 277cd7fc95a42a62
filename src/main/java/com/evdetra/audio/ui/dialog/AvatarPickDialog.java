/*
 * Shows a bottom-anchored, full-width dialog with three buttons for choosing a new avatar. Pick
 * launches the system content picker for images through the hosting activity. Confirm hands
 * control to an optional AvatarPickCallback, and cancel dismisses. Neither pick nor confirm closes
 * the dialog, so the activity or the callback decides when it goes away.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.PersonInfoActivity;

public class AvatarPickDialog extends Dialog implements View.OnClickListener {
    protected static final String avatarDir;
    private Button cancelButton;
    private Context context;
    private Button confirmButton;
    private Button pickButton;
    private AvatarPickCallback callback;
    private PersonInfoActivity activity;

    public AvatarPickDialog(Activity activity) {
        super(activity, R.style.popup_style_floor);
        setContentView(R.layout.dialog_avatar_pick);
        this.context = (Context) activity;
        // The host must be a PersonInfoActivity, because any other activity makes this cast throw.
        // openGallery also needs that activity to receive the picked image.
        this.activity = (PersonInfoActivity) activity;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = displayMetrics.widthPixels;
        Window window = getWindow();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popup_style);
        setCancelable(true);
        // The back key cancels the dialog; a touch outside does not.
        setCanceledOnTouchOutside(false);
        initButtons();
    }

    static {
        // Built once at class load from the external storage root plus the app's data folder path.
        avatarDir = Environment.getExternalStorageDirectory() + "/Android/data/com.evdetra.audio/";
    }

    private void initButtons() {
        this.pickButton = ((Button) findViewById(R.id.pick_avatar_button));
        this.confirmButton = ((Button) findViewById(R.id.confirm_avatar_button));
        this.cancelButton = ((Button) findViewById(R.id.cancel_avatar_button));
        this.pickButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Started from the activity, not the dialog, so the result arrives in that activity's
        // onActivityResult with request code 98.
        this.activity.startActivityForResult(intent, 98);
    }

    /**
     * May be called any time before confirm is pressed; passing null disables confirm.
     */
    public void setCallback(AvatarPickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_avatar_button:
                openGallery();
                return;
            case R.id.confirm_avatar_button:
                // With no callback set, confirm does nothing.
                if (this.callback != null)
                    this.callback.onConfirm();
                return;
            case R.id.cancel_avatar_button:
                dismiss();
                return;
        }
    }
}
