/*
 * Shows the current user's friend applications in a list and lets them be deleted in batches.
 * onCreate creates the selection list, finds the views, attaches listeners and then requests the
 * applications from the server. The adapter starts with a null list and is handed to the listeners
 * that drive edit mode and deletion.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.bean.ApplyBean;
import com.evdetra.audio.ui.adapter.ApplyAdapter;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppContext;

import java.util.ArrayList;

public class FriendApplyListActivity extends BaseActivity {
	private ListView listView;
	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	public LinearLayout bottomBar;

	/**
	 * 标题文本
	 */
	TextView titleText;

	private Button deleteButton;

	private Button cancelButton;

	ApplyAdapter applyAdapter;

	ArrayList<ApplyBean.Apply> applyList;

	ArrayList<ApplyBean.Apply> selectedApplies;

	FriendApplyListActivity context;

	public boolean editMode = false;

	/**
	 * 是否全选的标志
	 */
	boolean selectAll = false;

	private boolean showBottomBar = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_friend_apply_list);
		// 初始化已选择的集合
		selectedApplies = new ArrayList<ApplyBean.Apply>();
		initViews();
		// setListeners must follow initViews, since it uses the buttons, title text and adapter
		// that initViews creates.
		setListeners();
		this.loadApplyList();
	}

	/**
	 * 加载申请列表
	 */
	private void loadApplyList() {
		// The request carries the current time in milliseconds and the logged-in user's id from
		// AppContext.
		long nowTime = System.currentTimeMillis();
		long userId = AppContext.getInstance().currentUser.getId();
		ApiRequests.friendApply(new FriendApplyCallback(this, context), nowTime, userId);
	}

	private void setListeners() {
		deleteButton.setOnClickListener(new ApplyListClickListener(this));
		cancelButton.setOnClickListener(new SelectAllClickListener(this));
		titleText.setOnClickListener(new ManageModeClickListener(this));
		applyAdapter.setActionListener(new ApplyActionHandler(this));
	}

	private void initViews() {
		applyAdapter = new ApplyAdapter(context, null);
		listView = (ListView) findViewById(R.id.lv_apply_list);
		listView.setAdapter(applyAdapter);
		deleteButton = (Button) findViewById(R.id.bt_delete);
		cancelButton = (Button) findViewById(R.id.bt_cancel);
		bottomBar = (LinearLayout) findViewById(R.id.ll_apply_bottom);
		titleText = (TextView) findViewById(R.id.tv_manage);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		titleText.setText("管理");
		backButton.setOnClickListener(new FriendSearchClickListener(this));
	}

	/**
	 * 删除请求
	 * 
	 * @param applies
	 */
	public void deleteApplies(ArrayList<ApplyBean.Apply> applies) {
		long nowTime = System.currentTimeMillis();
		long userId = AppContext.getInstance().currentUser.getId();
		StringBuilder idsBuilder = new StringBuilder();
		// Appends each friendId with a trailing comma and then cuts the last character: ids 5 and
		// 9 give "5,9," and then "5,9". A null or empty list sends no request and shows a toast
		// instead.
		if (applies != null && applies.size() > 0) {
			for (ApplyBean.Apply apply : applies) {
				idsBuilder.append(apply.friendId).append(",");
			}
			idsBuilder.toString();
			String ids = idsBuilder.substring(0, idsBuilder.length() - 1);
			// The batch callback is handed the same list whose ids were sent.
			ApiRequests.deleteFriendApply(new ApplyBatchCallback(this,this,applies),userId, ids,
					nowTime);
		} else {
			Toast.makeText(context, "你还没有选择需要删除的！", Toast.LENGTH_SHORT).show();
		}
	}
	
}
