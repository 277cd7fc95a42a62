/*
 * Shows a bottom-anchored, full-width dialog where the user picks one of four age ranges on a
 * cyclic wheel and submits it to the server. AgeWheelListener writes the chosen 1-based index into
 * selectedAge, and submitAge sends that value with the current user's id. AgeResponseHandler then
 * applies a success response, saves the user, notifies the caller's Handler and dismisses the
 * dialog. The package-private fields are the state those two helper classes read and write.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.wheel.WheelAdapter;
import com.evdetra.audio.wheel.WheelView;

public class AgeDialog extends Dialog implements View.OnClickListener {
    private Button cancelButton;
    Context context;
    Handler handler;
    private Activity activity;
    private Button submitButton;
    /**
     * A 1-based index into ageRanges. It starts at 1 to match the wheel's initial item 0, and the
     * listener keeps it as the wheel index plus one.
     */
    int selectedAge = 1;
    String[] ageRanges = {"15~20岁", "21~30岁", "31~40岁", "41~50岁"};

    public AgeDialog(Activity activity, Handler handler) {
        super(activity, R.style.popup_style_floor);
        // The layout must be set before initButtons and setupWheel, because both look up views in
        // it.
        setContentView(R.layout.dialog_select_age);
        this.context = (Context) activity;
        this.activity = activity;
        this.handler = handler;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full screen width, anchored to the bottom.
        layoutParams.width = displayMetrics.widthPixels;
        Window window = getWindow();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popup_style);
        setCancelable(true);
        // The back key still cancels the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
        initButtons();
        setupWheel();
    }

    private void initButtons() {
        this.cancelButton = ((Button) findViewById(R.id.cancel_age_button));
        this.submitButton = ((Button) findViewById(R.id.submit_age_button));
        this.cancelButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    /**
     * Requires a logged-in currentUser. The dialog stays open after sending; only a success
     * response dismisses it.
     */
    private void submitAge() {
        long l1 = System.currentTimeMillis();
        long l2 = AppContext.getInstance().currentUser.getId();
        ApiRequests.updateAge(new AgeResponseHandler(this, this.activity), l1, l2, this.selectedAge);
    }

    public void setupWheel() {
        WheelView wheelView = (WheelView) findViewById(R.id.age_wheel);
        WheelAdapter<String> wheelAdapter = new WheelAdapter<>(this.ageRanges);
        wheelView.setAdapter(wheelAdapter);
        // The wheel is cyclic, so scrolling past the last range wraps around to the first.
        wheelView.setCyclic(true);
        wheelView.setCurrentItem(0);
        wheelView.itemPadding = 25;
        wheelView.setOnWheelChangedListener(new AgeWheelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_age_button:
                dismiss();
                return;
            case R.id.submit_age_button:
                submitAge();
                return;
        }
    }
}
