package com.evdetra.audio.wight;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdetra.audio.R;

/**
 * Pull-down header of XListView. Its visible height follows the finger; the state shows an arrow
 * (0 pull, 1 release, pointing up) or a progress bar (2 refreshing).
 */
public class HeaderView extends LinearLayout {
	private LinearLayout container;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	private int state = 0;
	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	public HeaderView(Context context) {
		super(context);
		// The container starts with height 0, so the header is hidden until pulled.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);

		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(180);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(180);
		rotateDownAnim.setFillAfter(true);
	}

	public void setState(int newState) {
		if (newState == state)
			return;

		if (newState == 2) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (newState) {
		case 0:
			if (state == 1) {
				arrowImage.startAnimation(rotateDownAnim);
			}
			if (state == 2) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUpAnim);
			hintText.setText(R.string.xlistview_header_hint_ready);
			break;
		case 2:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}
		state = newState;
	}

	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		return container.getLayoutParams().height;
	}
}
