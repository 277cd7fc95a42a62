/*
 * Collects user feedback and a contact, then posts them. initViews creates a DeviceDao for this
 * context, binds the fields and attaches back and submit listeners built on this activity.
 * submitFeedback reads the last device serial from that DeviceDao and the user id from AppContext,
 * then validates the inputs and shows a toast on failure. It sends the plain content and the
 * contact encrypted with TripleDesUtil through ApiRequests.feedback with FeedbackCallback.
 */
package com.evdetra.audio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.StringUtils;
import com.evdetra.audio.utils.TripleDesUtil;

/**
 * 
 * 用户反馈
 *
 */
public class FeedbackActvity extends BaseActivity {
	
	Context context = this;

	/**
	 * 标题栏
	 */
	private RelativeLayout titleBar; 
	
	/**
	 * 标题文字
	 */
	private TextView titleText;
	
	/**
	 * 提交
	 */
	private TextView confirmText; 
	
	/**
	 * 输入意见
	 */
	private EditText contentInput; 
	
	/**
	 * 联系方式
	 */
	private EditText contactInput;
	
	/**
	 * 返回按钮
	 */
	private ImageButton backButton; 
	
	/**
	 * 设备信息
	 */
	private DeviceDao deviceInfo;

	/**
	 * 发布意见
	 */
	@SuppressLint("NewApi")
	final void submitFeedback() {
		try {
			long _t = System.currentTimeMillis();
			// deviceInfo is only created in initViews, so submitFeedback must not run before
			// onCreate has called it.
			String sn = deviceInfo.getLastSn();
			long uid = AppContext.getInstance().currentUser.getId();
			String content = contentInput.getText().toString().trim();
			String contact = contactInput.getText().toString().trim();
			String encryptedContact = TripleDesUtil.encrypt(contact);
			// Validation order is empty content, then empty contact, then a contact that
			// StringUtils accepts as neither a phone number nor an email. Only the first failing
			// case shows a toast.
			if (content.isEmpty() || content == null) {
				Toast.makeText(this, "意见不能为空！", Toast.LENGTH_SHORT).show();
			} else if (contact.isEmpty() || contact == null) {
				Toast.makeText(this, "联系方式不能为空！", Toast.LENGTH_SHORT).show();
			}else if (!StringUtils.isPhoneNumber(contact) && !StringUtils.isEmail(contact)){
				Toast.makeText(this, "请输出正确的联系方式!", Toast.LENGTH_SHORT).show();
			} else {
				//请求服务器，提交发布意见
				ApiRequests.feedback(new FeedbackCallback(this,
						this, true), _t, sn, uid, content, encryptedContact);
			}
		} catch (Exception e) {
			// Any exception, including one from encryption or from a missing current user, is
			// printed and nothing is sent.
			e.printStackTrace();
		}
	}
	
	
	public void initViews() {
		deviceInfo = new DeviceDao(context);
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleText = (TextView) findViewById(R.id.tv_title);
		confirmText = (TextView) findViewById(R.id.tv_confirm);
		contentInput = (EditText) findViewById(R.id.et_content);
		contactInput = (EditText) findViewById(R.id.et_contact);
		titleBar.setBackgroundResource(R.drawable.default_title_bar);
		backButton = (ImageButton) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new FeedbackBackListener(this));
		titleText.setText("意见反馈");
		confirmText.setText("提交");
		confirmText.setOnClickListener(new FeedbackSubmitListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
	
		initViews();
	}

}
