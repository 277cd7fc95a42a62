package com.evdetra.audio.ui.adapter;

/**
 * 播放、分享等事件回调
 */
public interface TrackPlayCallback {

    /**
     * 分享链接
     */
    public void onShare(String serverUrl);

    /**
     * 下载音频
     */
    public void onDownload(long voiceId, int position);

    /**
     * 下载音频
     */
    public void onDownloadWithName(long voiceId, String name, int position);

    /**
     * 删除已经上传的录音
     */
    public void onRemove(long id, int position);
}
