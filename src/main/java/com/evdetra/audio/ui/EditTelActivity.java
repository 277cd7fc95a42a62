/*
 * Lets the user edit their phone number. initViews fills the field from the current user in
 * AppContext and attaches clear, cancel and save listeners built on this activity. submitTel trims
 * the input and sends it with the user id through ApiRequests.updateTel. It also passes the number
 * to EditTelCallback for the result handler.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppContext;

/**
 * 编辑手机
 *
 */
public class EditTelActivity extends BaseActivity {
	
	Context context = this;

	private TextView titleText;// 标题文字
	
	private RelativeLayout titleBar;// 标题栏
	
	private TextView confirmText;// 提交修改
	
	private ImageButton backButton;// 返回按钮
	
	/**
	 * 输入手机
	 */
	EditText telInput; 
	
	/**
	 * 清空手机
	 */
	private ImageButton clearButton;
	
	/**
	 * 初始控件
	 */
	public void initViews() {
		telInput = (EditText) findViewById(R.id.et_tel);
		clearButton = (ImageButton) findViewById(R.id.ib_tel_clear);
		confirmText = (TextView) findViewById(R.id.tv_confirm);
		backButton = (ImageButton) findViewById(R.id.iv_back);
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("手机");
		confirmText.setText("确认");
		String tel = AppContext.getInstance().currentUser.getTel();
		// A null or empty number leaves the field empty, and any other value is shown as stored.
		if(tel == null || "".equals(tel)){
			telInput.setText("");
		}else{
			telInput.setText(tel);
		}
		titleBar.setBackgroundResource(R.drawable.default_title_bar);
		
		clearButton.setOnClickListener(new EditTelClearListener(this));
		backButton.setOnClickListener(new EditTelCancelListener(this));
		confirmText.setOnClickListener(new EditTelSaveListener(this));
	}
	
	
	/**
	 * 提交服务器
	 */
	public void submitTel() {
		long _t = System.currentTimeMillis();
		long id = AppContext.getInstance().currentUser.getId();
		// No format check happens here, so an empty trimmed string is sent as is.
		String tel = telInput.getText().toString().trim();
		ApiRequests.updateTel(new EditTelCallback(this, this,
				true, tel), _t, id, tel);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_tel);
		initViews();
	}

}
