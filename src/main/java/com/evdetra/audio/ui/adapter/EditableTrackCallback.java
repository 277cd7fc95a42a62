/*
 * Lets the owner of an EditableTrackAdapter react to a row's play tap, share tap and checkbox
 * change.
 */
package com.evdetra.audio.ui.adapter;

/**
 * 播放、分享等事件回调
 */
public interface EditableTrackCallback {
    
    /**
     * 播放
     */
    public void onPlay(long trackId,int position);

	/**
	 * 分享链接
	 */
	public void onShare(String serverUrl);

	public void onCheckChanged(long trackId, boolean checked);
	
}
