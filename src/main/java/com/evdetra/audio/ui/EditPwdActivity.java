/*
 * Changes the user's password. initViews wires the back control to EditPwdLogoutListener and the
 * submit button to EditPwdSubmitListener, both built on this activity. submitPassword trims and
 * encrypts the three inputs with TripleDesUtil, then checks them in a fixed order and shows a
 * toast for the first check that fails. Only when every check passes does it send the encrypted
 * values with the user id through ApiRequests.updatePassword.
 */
package com.evdetra.audio.ui;

import android.annotation.SuppressLint;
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

/**
 * 修改密码
 *
 */
public  class EditPwdActivity extends BaseActivity {
	
	Context context = this;

	/**
	 * 标题栏
	 */
	private RelativeLayout titleBar;
	
	/**
	 * 旧密码输入
	 */
	private EditText oldPwdInput; 
	
	/**
	 * 输入新密码
	 */
	private EditText newPwdInput; 
	
	/**
	 * 确认新密码输入
	 */
	private EditText confirmPwdInput;

	/**
	 * 返回按钮
	 */
	private ImageButton backButton; 
	
	/**
	 * 标题文字
	 */
	private TextView titleText; 
	
	/**
	 * 标题栏右侧文字
	 */
	private TextView confirmText; 
	
	/**
	 * 确认提交
	 */
	private Button submitButton;

	/**
	 * 初始话view
	 */
	public void initViews() {
		titleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
		oldPwdInput = (EditText) this.findViewById(R.id.et_old_pwd);
		newPwdInput = (EditText) this.findViewById(R.id.et_new_pwd);
		confirmPwdInput = (EditText) this.findViewById(R.id.et_confirm_pwd);
		backButton = (ImageButton) this.findViewById(R.id.iv_back);
		titleText = (TextView) this.findViewById(R.id.tv_title);
		confirmText = (TextView) this.findViewById(R.id.tv_confirm);
		titleBar.setBackgroundResource(R.drawable.default_title_bar);
		submitButton = (Button) this.findViewById(R.id.btn_confirm);
		
		backButton.setOnClickListener(new EditPwdLogoutListener(this));
		submitButton.setOnClickListener(new EditPwdSubmitListener(this));
		
		titleText.setText(this.getString(R.string.password));
		// The right-hand title text is left empty, and submission goes through submitButton.
		confirmText.setText("");
	}
	
	/**
	 * 提交密码
	 */
	@SuppressLint("NewApi")
	public void submitPassword() {
		try {
			long _t = System.currentTimeMillis();
			/**
			 * 获取用户信息
			 */
			long id = AppContext.getInstance().currentUser.getId();
			String old_pwd = oldPwdInput.getText().toString().trim();
			// Encryption happens before validation, so an exception from TripleDesUtil reaches the
			// catch below and no request or toast follows.
			old_pwd = TripleDesUtil.encrypt(old_pwd);
			String new_pwd = newPwdInput.getText().toString().trim();
			new_pwd = TripleDesUtil.encrypt(new_pwd);
			String conf_pwd = confirmPwdInput.getText().toString().trim();
			conf_pwd = TripleDesUtil.encrypt(conf_pwd);
			// Checks run on the plain trimmed text, not on the encrypted values, in this order:
			// old empty, new empty, new shorter than 6, confirmation empty, new and confirmation
			// differ. For example, a new password of "abc12" is 5 characters and stops at the
			// length toast even if the confirmation also differs.
			if (oldPwdInput.getText().toString().trim().isEmpty()) {
				Toast.makeText(this, "当前密码不能为空!", Toast.LENGTH_SHORT).show();
			} else if (newPwdInput.getText().toString().trim().isEmpty()) {
				Toast.makeText(this, "新密码不能为空!", Toast.LENGTH_SHORT).show();
			} else if (newPwdInput.getText().toString().trim().length() < 6) {
				Toast.makeText(this, "密码长度不能低于6位数!", Toast.LENGTH_SHORT).show();
			} else if (confirmPwdInput.getText().toString().trim().isEmpty()) {
				Toast.makeText(this, "确认新密码不能为空!", Toast.LENGTH_SHORT).show();
			} else if (!newPwdInput.getText().toString().trim().equals(confirmPwdInput.getText().toString().trim())) {
				Toast.makeText(this, "两次密码输入不一致!", Toast.LENGTH_SHORT).show();
			} else {
				// Argument order is new, confirmation, user id, then old password, and each
				// password is already encrypted.
				ApiRequests.updatePassword(new EditPwdCallback(this, this, true), _t, new_pwd, conf_pwd, id, old_pwd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_pwd);
	
		initViews();
	}
}
