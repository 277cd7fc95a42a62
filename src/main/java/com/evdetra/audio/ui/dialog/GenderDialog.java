/*
 * Shows a bottom-anchored, full-width dialog for choosing between two gender labels on a wheel and
 * sending the choice to the server. GenderWheelListener stores the pick as a 1-based
 * selectedGender, and submitGender posts it with the current user's id. Once the server reports
 * success, GenderResponseHandler dismisses the dialog, notifies the caller's Handler and saves the
 * user.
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

public class GenderDialog extends Dialog implements View.OnClickListener {
    private Button submitButton;
    private Button cancelButton;
    Context context;
    Handler handler;
    private Activity activity;

    /**
     * Holds 1 or 2, the wheel index plus one. It starts at 1 to match the initial item 0.
     */
    int selectedGender = 1;

    public GenderDialog(Activity activity, Handler handler) {
        super(activity, R.style.popup_style_floor);
        // Set before initButtons and setupWheel, which find their views in this layout.
        setContentView(R.layout.dialog_select_gender);
        this.context = (Context) activity;
        this.activity = activity;
        this.handler = handler;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full screen width, pinned to the bottom.
        layoutParams.width = displayMetrics.widthPixels;
        Window window = getWindow();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popup_style);
        setCancelable(true);
        // The back key cancels the dialog; a touch outside does not.
        setCanceledOnTouchOutside(false);
        initButtons();
        setupWheel();
    }

    private void initButtons() {
        this.submitButton = ((Button) findViewById(R.id.submit_sex_button));
        this.cancelButton = ((Button) findViewById(R.id.cancel_sex_button));
        this.cancelButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    /**
     * Needs a logged-in currentUser. The dialog is left open until a success response closes it.
     */
    private void submitGender() {
        long l1 = System.currentTimeMillis();
        long l2 = AppContext.getInstance().currentUser.getId();
        ApiRequests.updateSex(new GenderResponseHandler(this, this.activity), l1, l2, this.selectedGender);
    }

    public void setupWheel() {
        String[] arrayOfString = new String[]{"男", "女"};
        WheelView wheelView = (WheelView) findViewById(R.id.gender_wheel);
        WheelAdapter<String> wheelAdapter = new WheelAdapter<>(arrayOfString);
        wheelView.setAdapter(wheelAdapter);
        wheelView.setCurrentItem(0);
        wheelView.itemPadding = 25;
        // The listener updates selectedGender on each wheel move. If the wheel never moves, the
        // initial value 1 is sent.
        wheelView.setOnWheelChangedListener(new GenderWheelListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_sex_button:
                submitGender();
                return;
            case R.id.cancel_sex_button:
                // Cancel only dismisses the dialog; nothing is sent.
                dismiss();
                return;
        }
    }
}
