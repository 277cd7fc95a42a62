/*
 * Shows the help center. onCreate sets the title and background, wires the back button and item
 * clicks, then requests the help entries through a callback built with this activity.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.entity.HelpCenter;
import com.evdetra.audio.ui.base.BaseActivity;

import java.util.List;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {
	ListView helpList;
	/**
	 * 标题文本
	 */
	private TextView titleText;

	/**
	 * 外层布局
	 */
	private RelativeLayout rootLayout;

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;
	
	List<HelpCenter> helpItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
		
		helpList=(ListView)findViewById(R.id.lv_help_list);
		rootLayout=(RelativeLayout)findViewById(R.id.rl_root_layout);
		backButton=(ImageButton)findViewById(R.id.ib_back);
		rootLayout.setBackgroundResource(R.color.default_notitle_background);
		titleText=(TextView)findViewById(R.id.tv_fav_titile);
		titleText.setText("帮助中心");
		backButton.setOnClickListener(this);
		helpList.setOnItemClickListener(new HelpItemClickListener(this));
		loadHelpCenter();
	}
	
	
	private void loadHelpCenter(){
		long nowTime=System.currentTimeMillis();
		// The request carries only the current time in milliseconds; its result goes to
		// HelpCenterCallback, which is given this activity.
		ApiRequests.getHelpList(new HelpCenterCallback(this,this,true),nowTime);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled, and it finishes the activity; clicks on any other id do
		// nothing.
		switch(v.getId()){
		case R.id.ib_back:
			finish();
			break;
		}
	}
}
