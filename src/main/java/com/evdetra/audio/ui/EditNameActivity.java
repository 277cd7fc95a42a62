/*
 * Lets the user edit their name. initViews fills the field from the current user in AppContext and
 * wires the clear, back and confirm controls to listeners that receive this activity. submitName
 * trims the field and sends it with the user id through ApiRequests.updateName. It hands the same
 * name to EditNameCallback so the result handler can use it.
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
 * 编辑姓名
 *
 */
public class EditNameActivity extends BaseActivity {
	
	Context context = this;

	private TextView titleText;// 标题文字
	
	private RelativeLayout titleBar;// 标题栏
	
	private TextView confirmText;// 提交修改
	
	private ImageButton backButton;// 返回按钮
	
	/**
	 * 输入姓名
	 */
	EditText nameInput; 
	
	/**
	 * 清空姓名
	 */
	private ImageButton clearButton;
	
	/**
	 * 初始控件
	 */
	public void initViews() {
		nameInput = (EditText) findViewById(R.id.et_name);
		clearButton = (ImageButton) findViewById(R.id.ib_clear);
		confirmText = (TextView) findViewById(R.id.tv_confirm);
		backButton = (ImageButton) findViewById(R.id.iv_back);
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("个人信息");
		confirmText.setText("确认");
		// Requires AppContext.currentUser to be set before the activity opens, because a null user
		// throws here.
		nameInput.setText(AppContext.getInstance().currentUser.getName());
		titleBar.setBackgroundResource(R.drawable.default_title_bar);
	
		clearButton.setOnClickListener(new EditNameClearListener(this));
		backButton.setOnClickListener(new EditNameCancelListener(this));
		confirmText.setOnClickListener(new EditNameSaveListener(this));
	}
	
	
	/**
	 * 修改姓名 提交服务器
	 */
	public void submitName() {
		long _t = System.currentTimeMillis();
		long id = AppContext.getInstance().currentUser.getId();
		// Leading and trailing spaces are dropped, so " Li " is sent as "Li". An empty result is
		// not rejected here.
		String name = nameInput.getText().toString().trim();
		ApiRequests.updateName(new EditNameCallback(this, this,
				true, name), _t, id, name);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_name);
		initViews();
	}

}
