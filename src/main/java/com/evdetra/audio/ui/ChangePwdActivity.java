/*
 * Lets the signed-in user set a new password. validateInput checks the two fields.
 * submitPasswordChange encrypts both with TripleDesUtil and sends them to
 * ApiRequests.resetPassword with the current time, the app's startupTime and a formatted operation
 * time. initViews wires the back and submit buttons to their own listener objects, and
 * ChangePwdCallback receives the reply.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.TripleDesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChangePwdActivity extends BaseActivity {
	private ImageButton backButton;
	private RelativeLayout titleBar;
	private TextView titleView;
	private TextView hintText;
	private Button submitButton;
	private EditText newPwdInput;
	private EditText confirmPwdInput;

	Context context = this;

	/**
	 * Checks in order and toasts only the first problem: empty new password, empty confirmation,
	 * then a new password under 6 chars. So "12345" is refused, "123456" passes, and true comes
	 * back only when every check passes.
	 */
	final boolean validateInput() {
		boolean res = false;
		if (this.newPwdInput.getText().toString().equals(""))
			Toast.makeText(this.context, "请输入新的密码", Toast.LENGTH_SHORT).show();
		else if (this.confirmPwdInput.getText().toString().equals(""))
			Toast.makeText(this.context, "请输入确认后的密码", Toast.LENGTH_SHORT).show();
		else if (this.newPwdInput.getText().toString().length() < 6)
			Toast.makeText(this.context, "新密码不能小于6位数", Toast.LENGTH_SHORT).show();
		else {
			res = true;
		}

		return res;
	}

	public void initViews() {
		this.submitButton = ((Button) findViewById(R.id.btn_reset_submit));

		this.newPwdInput = ((EditText) findViewById(R.id.et_reset_pwd));

		this.confirmPwdInput = ((EditText) findViewById(R.id.et_reset_confirm));
		this.backButton = ((ImageButton) findViewById(R.id.imagebtn_back));

		this.titleBar = ((RelativeLayout) findViewById(R.id.rl_title_bar));

		this.titleView = ((TextView) findViewById(R.id.text_title));

		this.hintText = ((TextView) findViewById(R.id.text_save));
		this.backButton.setOnClickListener(new BackClickListener2(this));

		this.titleBar.setBackgroundResource(R.color.theme_back);

		this.titleView.setText(getString(R.string.reset_password_title));

		this.submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	public void submitPasswordChange() {
		try {
			// The operation time is sent as text in yyyy-MM-dd HH:mm:ss form, while timestamp
			// carries the same moment as epoch milliseconds.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			String operateTime = formatter.format(new Date());

			String newPwd = TripleDesUtil.encrypt(this.newPwdInput.getText()
					.toString());
			String confirmPwd = TripleDesUtil.encrypt(this.confirmPwdInput
					.getText().toString());

			long startupTime = AppContext.getInstance().startupTime;
			long timestamp = System.currentTimeMillis();

			ChangePwdCallback cb = new ChangePwdCallback(this, this, true);
			ApiRequests.resetPassword(cb, timestamp, newPwd, confirmPwd,
					startupTime, operateTime);
		} catch (Exception e) {
			// Any failure here, including in encryption, is only printed: no request is sent and
			// no message is shown.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);

		initViews();
	}
}
