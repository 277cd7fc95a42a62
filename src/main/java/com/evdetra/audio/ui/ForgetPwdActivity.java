/*
 * Resets a forgotten password in two requests. onCreate binds the phone and password fields. It
 * gives the back button, the code button and the submit button each their own
 * ForgetPwdClickListener on this activity. requestCode asks for a verification code with type 2,
 * the trimmed phone, the password and the current time as text. resetPassword sends the phone with
 * the password both as typed and as encrypted by TripleDesUtil.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.TripleDesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 忘记密码
 *
 */
public class ForgetPwdActivity extends BaseActivity{
	
	ForgetPwdActivity context = this; 
	
	/**
	 * 返回按钮
	 */
	private ImageButton backButton;
	
	/**
	 * 标题栏
	 */
	private RelativeLayout titleBar;
	
	/**
	 * 标题文字
	 */
	private TextView titleText;
	
	/**
	 * 输入手机号
	 */
	private EditText phoneInput;
	
	/**
	 * 输入密码
	 */
	private EditText passwordInput;
	
	/**
	 * 提交
	 */
	private Button submitButton;
	
	/**
	 * 获取手机验证码
	 */
	private TextView codeButton;
	
	/**
	 * 请求验证码
	 */
	public void requestCode() {
		// Formats the current local time on a 24-hour clock, so 3 pm becomes 15 in the HH field.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String releaseTime = sdf.format(new Date());
		String tel = phoneInput.getText().toString().trim();
		// Unlike the phone number, the password is not trimmed, so any spaces typed in it are
		// kept.
		String pwd = passwordInput.getText().toString();
		long _t = System.currentTimeMillis();
		ApiRequests.sendCode(new ForgetPwdCallback(this, this,
				true), _t, 2, tel, pwd,releaseTime);
	}
	
	public void resetPassword() {
		try {
			long _t = System.currentTimeMillis();
			String tel = phoneInput.getText().toString().trim();
			String pwd = passwordInput.getText().toString();
			String conf = TripleDesUtil.encrypt(pwd);
			ApiRequests.findPassword(new ForgetPwdNextCallback(this,
					this, true), _t, tel, pwd, conf);
		} catch (Exception e) {
			// An encryption failure is printed and no findPassword request is made.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
	
		backButton = (ImageButton) findViewById(R.id.iv_back);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		submitButton = (Button) findViewById(R.id.btn_forgetpwd_confirm);
		titleBar.setBackgroundResource(R.drawable.default_title_bar);
		titleText = (TextView) findViewById(R.id.tv_title);
		passwordInput = (EditText) findViewById(R.id.et_pass);
		codeButton = (TextView) findViewById(R.id.tv_verifycode_btn);
		
		submitButton.setOnClickListener(new ForgetPwdClickListener(this));
		backButton.setOnClickListener(new ForgetPwdClickListener(this));
		codeButton.setOnClickListener(new ForgetPwdClickListener(this));
		
		titleText.setText("忘记密码");
	}
}
