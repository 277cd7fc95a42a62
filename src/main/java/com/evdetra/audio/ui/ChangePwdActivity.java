package com.evdetra.audio.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
		this.submitButton = ((Button) findViewById(2131165268));

		this.newPwdInput = ((EditText) findViewById(2131165266));

		this.confirmPwdInput = ((EditText) findViewById(2131165267));
		this.backButton = ((ImageButton) findViewById(2131165245));

		this.titleBar = ((RelativeLayout) findViewById(2131165275));

		this.titleView = ((TextView) findViewById(2131165246));

		this.hintText = ((TextView) findViewById(2131165247));
		this.backButton.setOnClickListener(new BackClickListener2(this));

		this.titleBar.setBackgroundResource(2131230748);

		this.titleView.setText(getString(2131493018));

		this.submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	public void submitPasswordChange() {
		try {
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
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903054);

		initViews();
	}
}
