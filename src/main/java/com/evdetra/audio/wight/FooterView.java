package com.evdetra.audio.wight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdetra.audio.R;

/**
 * Footer of XListView: a tip (0 normal, 1 release to load) or a progress bar (2 loading). Pulling
 * up raises its bottom margin.
 */
public class FooterView extends LinearLayout {
	private View contentView;
	private ProgressBar progressBar;
	private TextView hintText;
	private String tipText;

	public FooterView(Context context) {
		super(context);
		LinearLayout footer = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.xlistview_footer, null);
		addView(footer);
		footer.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		contentView = footer.findViewById(R.id.xlistview_footer_content);
		progressBar = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		tipText = context.getString(R.string.xlistview_footer_hint_normal);
	}

	public void setState(int state) {
		hintText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(tipText);
		}
	}

	public void setBottomMargin(int height) {
		if (height < 0)
			return;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * The tip shown in the normal state.
	 */
	public void setTipText(String text) {
		tipText = text;
		hintText.setText(text);
	}

	/**
	 * Collapses the footer to height 0.
	 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
}
