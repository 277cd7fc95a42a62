/*
 * Caches the child views of one recording row for TrackListAdapter; its bindViews fills them once
 * and they are reused when the row is recycled.
 */
package com.evdetra.audio.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 录音
 */
public final class TrackListViewHolder {
	
	final TrackListAdapter adapter;

	@SuppressWarnings("unused")
	public TrackListViewHolder(TrackListAdapter traFavoriteAdapter) {
		adapter = traFavoriteAdapter;
	}
	
	/**
	 * 名称、日期
	 */
	TextView nameView,dateView;
	
	/**
	 * 总时间、 已播放时间
	 */
	TextView totalTimeView,durationView,progressTimeView;
	
	/**
	 * 播放按钮、删除按钮
	 */
	ImageButton playButton,deleteButton;
	
	/**
	 * 进度条
	 */
	ProgressBar progressBar;
	
	/**
	 * 取消上传、分享、下载按钮
	 */
	Button cancelButton,shareButton,downloadButton;
	
	
	/**
	 * A container whose visibility TrackListAdapter switches, by voiceId, together with the share
	 * and download buttons.
	 */
	View progressPanel;
	


	
}
