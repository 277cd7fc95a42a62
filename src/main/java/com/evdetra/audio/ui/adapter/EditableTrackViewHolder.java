/*
 * Caches the child views of one editable track row; EditableTrackAdapter.bindViews fills them once
 * and they are reused when the row is recycled.
 */
package com.evdetra.audio.ui.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 可编辑的录音
 */
public final class EditableTrackViewHolder {
	
	final EditableTrackAdapter adapter;

	@SuppressWarnings("unused")
	public EditableTrackViewHolder(EditableTrackAdapter traFavoriteAdapter) {
		adapter = traFavoriteAdapter;
	}
	
    /**
     * 图标
     */
    ImageView coverView;
    
	/**
	 * 名称、添加日期、录音名称
	 */
	TextView nameView,addTimeView,voiceNameView,durationView,progressTimeView;
	
	/**
	 * 播放按钮、分享
	 */
	ImageButton playButton;
	/**
	 * Tapping it shares the row's voice link through EditableTrackShareClickListener.
	 */
	Button shareButton;
	
	RelativeLayout itemLayout;
	
	/**
	 * 进度条
	 */
	ProgressBar progressBar;
	
	/**
	 * Shown only in edit mode; its checked state follows the adapter's all-checked flag on each
	 * bind.
	 */
	CheckBox checkBox;
	

	
}
