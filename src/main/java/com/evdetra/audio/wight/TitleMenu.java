/*
 * Builds a title bar by inflating header_layout and styling it from TitleMenu attributes: the
 * background, the left and second button images, the title and right-hand text and their colors.
 * setTitleType picks which buttons and text become visible and registers this view as their click
 * listener, so onClick receives clicks only after it is called. onClick then passes each click to
 * whichever of the home, back and edit listeners have been set. startTimedTask separately sends a
 * queryIsShare request for the current user, and a ShareStateHandler bound to this view handles
 * the reply.
 */
package com.evdetra.audio.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.banner.MessageDao;
import com.evdetra.audio.utils.AppUtil;

public class TitleMenu extends RelativeLayout implements View.OnClickListener {
	private RelativeLayout titleBar;
	private ImageButton leftButton; // 左侧按钮
	private ImageButton secondButton;
	private ImageButton thirdButton;
	private TextView titleText; // 标题
	private TextView rightText;
	
	private int titleType;
	private HomeListener homeListener;
	private DeviceMenu editTitleListener;
	private BackListener backListener;
	private MessageDao menuPopup;
	ImageView pointView;
	ImageView dotView;
	Context context;

	public TitleMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context  = context;
		LayoutInflater.from(context).inflate(R.layout.header_layout, this);
		leftButton = (ImageButton) findViewById(R.id.left_btn);
		secondButton = (ImageButton) findViewById(R.id.second_btn);
		thirdButton = (ImageButton) findViewById(R.id.third_btn);
		titleText = (TextView) findViewById(R.id.title_txt);
		titleBar = (RelativeLayout) findViewById(R.id.title);
		rightText = (TextView) findViewById(R.id.right_text);
		pointView = (ImageView) findViewById(R.id.title_point);
		dotView = (ImageView) findViewById(R.id.title_dot);

		// 读取属性
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.TitleMenu);
		// The attributes are read by position in the TitleMenu styleable array, so the order of
		// that declaration must match these indexes. An attribute that is absent falls back to 0.
		int titleBarBackgroud = array.getResourceId(0, 0);
		int leftHomeImage = array.getResourceId(1, 0);
		int secondHomeImage = array.getResourceId(4, 0);

		// A color of 0 is fully transparent ARGB, so a missing color attribute leaves that text
		// invisible.
		int titleBarText = array.getColor(5, 0);
		int rightText = array.getColor(6, 0);

		String titleText1 = array.getString(2);
		String rightText1 = array.getString(3);

		// 设置属性
		titleBar.setBackgroundResource(titleBarBackgroud);
		leftButton.setImageResource(leftHomeImage);
		secondButton.setImageResource(secondHomeImage);

		titleText.setTextColor(titleBarText);
		titleText.setText(titleText1);

		this.rightText.setTextColor(rightText);
		this.rightText.setText(rightText1);

		menuPopup = new MessageDao(context);
		// The TypedArray is recycled only after every value has been read, because it cannot be
		// used after recycle().
		array.recycle();

	}
	
	/**
	 * The request carries the user id stored for this context and the current time in
	 * milliseconds.
	 */
	public void startTimedTask() {
		long time = System.currentTimeMillis();  
	    
	    // 获取当前用户的uid
		long uid = AppUtil.getCurrentUid(context);
		ApiRequests.queryIsShare(
				new ShareStateHandler(
						this,context,false),
				uid,time);
	}

	/**
	 * 点击事件的回调
	 */
	@Override
	public void onClick(View v) {
		// One click can reach several listeners. The left button notifies the home, back and edit
		// listeners in that order, skipping any that are null.
		switch (v.getId()) {
		case R.id.left_btn:
			if (this.homeListener != null) {
				this.homeListener.onMenuClick();
			}
			if (this.backListener != null) {
				this.backListener.onBackClick();
			}
			if (this.editTitleListener != null) {
				this.editTitleListener.onLeftClick();
			}
			break;
		case R.id.second_btn:
			if (this.homeListener != null) {
				this.homeListener.onPlayerClick();
			}
			if (this.backListener != null) {
				this.backListener.onSecondClick();
			}
			break;
		// The third button has a callback only on the home listener.
		case R.id.third_btn:
			if (this.homeListener != null) {
				this.homeListener.onMessageClick();
			}

			break;
		case R.id.right_text:
			if (this.editTitleListener != null) {
				this.editTitleListener.onRightTextClick();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param type
	 *            标题栏类型 标题栏种类 ，可以设置三个参数编辑性类型的硬编码 <br>
	 *            如：1. TitleMenu.typeOne;<br>
	 */
	public void setTitleType(int type) {
		// Type 1 shows the second and third buttons (the third with a down arrow), type 2 turns
		// the left button into a back arrow and shows the second button, and type 3 shows the
		// right text. Views are only ever made visible here, never hidden, so calling it again
		// with another type adds to what is already showing. Any other value registers no
		// listeners.
		this.titleType = type;
		switch (this.titleType) {

		// 右侧带有textView形式标题栏
		case 3:
			this.rightText.setVisibility(View.VISIBLE);
			this.leftButton.setOnClickListener(this);
			this.rightText.setOnClickListener(this);
			break;
		case 1:
			this.secondButton.setVisibility(View.VISIBLE);
			this.thirdButton.setVisibility(View.VISIBLE);
			this.thirdButton.setImageResource(R.drawable.down_arrow);
			this.leftButton.setOnClickListener(this);
			this.thirdButton.setOnClickListener(this);
			this.secondButton.setOnClickListener(this);
			break;
		// 返回左侧按钮
		case 2:
			this.secondButton.setVisibility(View.VISIBLE);
			this.leftButton.setImageResource(R.drawable.back);
			this.leftButton.setOnClickListener(this);
			this.secondButton.setOnClickListener(this);
			break;
		default:
			break;
		}
	}

	/**
	 * The values that setTitleType recognises, matching its switch cases.
	 */
	public static int typeOne = 1;
	public static int typeTwo = 2;
	public static int typeThree = 3;

	public void setHomeListener(HomeListener homeListener) {
		this.homeListener = homeListener;
	}

	public void setEditTitleListener(DeviceMenu deviceMenu) {
		this.editTitleListener = deviceMenu;
	}

	public void setBackListener(BackListener backListener) {
		this.backListener = backListener;
	}

	/**
	 * The text set here replaces the text that came from the right-text attribute.
	 */
	public void setRigthText(String text) {
		this.rightText.setText(text);
	}

	public void setTitleText(String text) {
		this.titleText.setText(text);
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
	 * point image.
	 */
	public void setPointShow(int visibility) {
		this.pointView.setVisibility(visibility);
	}

	/**
	 * Replaces the listener set by setTitleType, so after this the left button no longer goes
	 * through onClick to the home, back and edit listeners.
	 */
	public void setLeftOnClickListener(OnClickListener listener) {
		this.leftButton.setOnClickListener(listener);
	}

}
