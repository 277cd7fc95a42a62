/*
 * A number picker dialog with a cyclic wheel over 1 to 9999 that starts at the first item. Confirm
 * and cancel share WheelButtonClickListener, and touching outside does not close the dialog.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.evdetra.audio.R;
import com.evdetra.audio.wheel.NumericWheelAdapter;
import com.evdetra.audio.wheel.WheelView;

public class WheelPickerDialog extends Dialog {
	WheelView wheelView;
	WheelCallback callback;
	private Context context;
	private Button confirmButton;
	private Button cancelButton;

	public WheelPickerDialog(Context context, int theme,
			WheelCallback wheelCallback) {
		super(context, theme);
		this.callback = wheelCallback;
		this.context = context;
	}

	/**
	 * Needs wheelView to be bound, so it runs only after findViewById in onCreate; calling it
	 * earlier throws.
	 */
	public void setupWheel() {
		wheelView.setAdapter(new NumericWheelAdapter(1, 9999));
		wheelView.setCyclic(true);
		wheelView.setCurrentItem(0);
		wheelView.textSize = 25;
		// The listener does nothing on change. Only the confirm button reads the wheel.
		wheelView.setOnWheelChangedListener(new WheelScrollListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheel_dialog_layout);
		wheelView = (WheelView) findViewById(R.id.wheel);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		confirmButton.setOnClickListener(new WheelButtonClickListener(this));
		cancelButton.setOnClickListener(new WheelButtonClickListener(this));
		setCanceledOnTouchOutside(false);
		setupWheel();
	}
}
