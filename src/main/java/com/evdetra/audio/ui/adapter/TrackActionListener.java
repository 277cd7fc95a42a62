package com.evdetra.audio.ui.adapter;

/**
 * 录音上传中的几个事件监听
 * 删除事件
 */
public interface TrackActionListener {

	/**
	 * 删除指定row的数据
	 */
	public void onDelete(int rowId);

	/**
	 * 播放上传的录音
	 */
	public void onPlay(int id, int position);

	/**
	 * 删除已经上传的录音
	 */
	public void onRemove(int id, int position);
	
}
