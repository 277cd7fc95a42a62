/*
 * Shows a bottom-anchored, full-width action sheet for one song, described by the PlayerList
 * stored under "collect" in the args bundle. Its rows add the song to the local playlist, remove
 * it through an optional callback, share it with friends, send collect and download requests, or
 * close the sheet. When the entry's time is 0, add and download cannot run yet. In that case
 * onClick sets a pending flag, registers a SongLoadCallback with the MediaLoader singleton and
 * asks it to load the song. The callback then finishes the action with the loaded length, and the
 * pending flags are the state it shares with this dialog.
 */
package com.evdetra.audio.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.entity.PlayerList;
import com.evdetra.audio.entity.Song;
import com.evdetra.audio.ui.ActivityAddFriends;
import com.evdetra.audio.ui.banner.SongListDao;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.MediaLoader;

public class SongActionDialog extends Dialog implements View.OnClickListener {
    Context context;
    private RelativeLayout collectButton;
    private RelativeLayout addFriendButton;
    private RelativeLayout addToPlaylistButton;
    private RelativeLayout closeButton;
    private RelativeLayout downloadButton;
    private ConfirmListener2 removeCallback;
    private RelativeLayout removeButton;
    CancelListener playCallback;
    private DoneListener closeCallback;
    private Bundle args;
    private PlayerList playerList;
    private View divider;
    /**
     * The local playlist store; addToPlaylist checks for and inserts entries through it.
     */
    private SongListDao playlist;
    /**
     * 是否等待下载
     */
    boolean pendingDownload = false;
    private boolean loading = false;

    /**
     * 是否等待添加到播放列表
     */
    boolean pendingAddToPlaylist = false;

    public SongActionDialog(Activity activity, Bundle args) {
        super(activity, R.style.popup_style_floor);
        setContentView(R.layout.dialog_song_actions);
        this.context = activity;
        this.args = args;
        this.playlist = new SongListDao(getContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(
                displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        layoutParams.width = displayMetrics.widthPixels;
        // The bundle must hold a PlayerList under "collect". If it is missing, playerList is null,
        // and the add, download, collect and logged-in friend actions throw when tapped.
        playerList = (PlayerList) args.getSerializable("collect");
        Window window = getWindow();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popup_style);
        setCancelable(true);
        bindButtons();
    }

    /**
     * Rebuilds a list entry from a loaded song for the deferred add. Source is always set to 1,
     * whatever the original entry's source was, so the duplicate check and the insert both use
     * source 1.
     */
    PlayerList toPlayerList(Song song) {
        PlayerList playerList = new PlayerList();
        playerList.setMusicId(song.getSong_id());
        playerList.setMusicName(song.getSong_name());
        playerList.setMusicAuthor(song.getSingers());
        playerList.setTime(song.getLength());
        playerList.setSource(1);
        return playerList;
    }

    private void bindButtons() {
        this.closeButton = ((RelativeLayout) findViewById(R.id.action_close));
        this.addToPlaylistButton = ((RelativeLayout) findViewById(R.id.action_add));
        this.removeButton = ((RelativeLayout) findViewById(R.id.action_delete));
        this.addFriendButton = ((RelativeLayout) findViewById(R.id.action_friend));
        this.downloadButton = ((RelativeLayout) findViewById(R.id.action_download));
        this.collectButton = ((RelativeLayout) findViewById(R.id.action_collect));
        divider = findViewById(R.id.divider);
        this.closeButton.setOnClickListener(this);
        this.addToPlaylistButton.setOnClickListener(this);
        this.removeButton.setOnClickListener(this);
        this.addFriendButton.setOnClickListener(this);
        this.downloadButton.setOnClickListener(this);
        this.collectButton.setOnClickListener(this);
    }

    /**
     * Registers this dialog's callback on the shared loader before loadByType is called, so the
     * loaded song is delivered to SongLoadCallback.
     */
    private void loadCurrentSong() {
        MediaLoader.getInstance().setSongCallback(
                new SongLoadCallback(this));
    }

    private void openAddFriends() {
        Intent intent = new Intent(this.context,
                ActivityAddFriends.class);
        // The extras tell the friends screen the request type and which song is shared, by name,
        // id and source. The sheet closes after the launch.
        intent.putExtra("type", 1);
        intent.putExtra("songName", playerList.getMusicName());
        intent.putExtra("songId", playerList.getMusicId());
        intent.putExtra("source", playerList.getSource());
        this.context.startActivity(intent);
        dismiss();
    }

    private void collectSong() {
        long currentTimestamp = System.currentTimeMillis();
        long userId = playerList.getUserId();
        long musicId = playerList.getMusicId();
        int source = playerList.getSource();
        // Gathers the entry's user id, music id and source with the current time. ApiRequests
        // sends the request and DismissJsonCallback handles the response.
        ApiRequests.deleteMusicCollect(new DismissJsonCallback(this, (Activity) this.context), currentTimestamp, userId, musicId, source);
    }

    public void hideOptions() {
        this.downloadButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setCollectVisibility(int visibility) {
        this.collectButton.setVisibility(visibility);
    }

    /**
     * Duplicates are detected by music id plus source. A duplicate only shows a toast; otherwise
     * the row is inserted with the given length and a success toast shows.
     */
    public void addToPlaylist(PlayerList playerList, int length) {
        int source = playerList.getSource();
        if (this.playlist.exists(playerList.getMusicId(), source)) {
            Toast.makeText(getContext(), "已经添加到播放列表！", Toast.LENGTH_SHORT).show();
        } else {
            playlist.insert(playerList.getMusicId(), playerList.getMusicName(),
                    playerList.getMusicAuthor(), length, source);
            Toast.makeText(getContext(), "添加播放列表成功！", Toast.LENGTH_SHORT).show();
        }
    }

    public void setPlayCallback(CancelListener listener) {
        this.playCallback = listener;
    }

    /**
     * Optional; close works without it.
     */
    public void setCloseCallback(DoneListener listener) {
        this.closeCallback = listener;
    }

    /**
     * length is passed as the song length to addMusicCollect. Any exception is logged and
     * swallowed.
     */
    public void downloadSong(int length) {
        try {
            long currentTimestamp = System.currentTimeMillis();
            long userId = playerList.getUserId();
            long musicId = playerList.getMusicId();
            String musicName = playerList.getMusicName();
            String musicImgUrl = playerList.getMusicImgUrl();
            String musicAuthor = playerList.getMusicAuthor();
            int source = playerList.getSource();
            // The entry's metadata plus the given length go to addMusicCollect, and the response
            // goes to DataBeanCallback.
            ApiRequests.addMusicCollect(new DataBeanCallback(this, (Activity) this.context, true), currentTimestamp, userId, musicId, musicName, musicImgUrl, musicAuthor, length, source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_close:
                // The sheet is dismissed before the close callback runs.
                dismiss();
                if (this.closeCallback != null) {
                    this.closeCallback.onDone();
                }
                return;
            case R.id.action_add:
                // A time of 0 means the length is unknown. For example, time 215 adds at once with
                // length 215, while time 0 defers until the loader reports the song.
                if (this.playerList.getTime() != 0) {
                    addToPlaylist(this.playerList, this.playerList.getTime());
                } else {
                    this.pendingAddToPlaylist = true;
                    loadCurrentSong();
                    MediaLoader.getInstance().loadByType(playerList.getMusicId(), this.context, playerList.getSource());
                }
                return;
            case R.id.action_delete:
                // With no remove callback set, delete does nothing and the sheet stays open.
                if (this.removeCallback != null) {
                    removeCallback.onConfirm();
                }
                return;
            case R.id.action_friend:
                // Only a logged-in user may open the friends screen. Otherwise a toast asks the
                // user to log in and the sheet stays open.
                if (AppUtil.isLoggedIn()) {
                    openAddFriends();
                } else {
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.action_collect:
                // Collect runs immediately, with no login check and no length lookup.
                collectSong();
                return;
            case R.id.action_download:
                if (this.playerList.getTime() != 0) {
                    downloadSong(this.playerList.getTime());
                } else {
                    // Same deferral as adding, loading from the list's source.
                    this.pendingDownload = true;
                    loadCurrentSong();
                    MediaLoader.getInstance().loadByType(playerList.getMusicId(), this.context, playerList.getSource());
                }
                return;
        }
    }
}
