/*
 * Fragment that shows the current song's lyrics and follows playback. loadLyric parses the lyric
 * file into a time-sorted list, hands it to the LrcView and starts updateLyricTask. Every 100 ms
 * that task moves the highlight to the line findCurrentLine picks from the player position. As a
 * Runnable, the fragment also offers a loop that broadcasts progress every 200 ms and mirrors play
 * state in a static flag.
 */
package com.evdetra.audio.ui.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.MainActivity;
import com.evdetra.audio.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

public class MusicSongLrcActivity extends Fragment implements Runnable {

	public LrcView lrcView;
	private MusicPlayerActivity playerActivity;
	private String lastPath = "";
	String lyricPath = "";
	// 歌词加载对象
	public LrcLoader lrcLoader;
	// 显示的字幕
	private List<LrcSentence> sentences = new ArrayList<LrcSentence>();
	private int currentLineIndex = 0;
	private int position = 0;
	private int duration = 0;
	Handler handler = new Handler();

	/**
	 * Static and shared by every instance; run keeps looping until something sets isRunning to
	 * false.
	 */
	public static volatile Boolean isRunning = true;
	public static volatile Boolean isPlaying = false;

	private void initViews(View rootView) {
		// 找到控件
		lrcView = (LrcView) rootView.findViewById(R.id.read_lrc);
	}

	// 歌词滚动部分
	Runnable updateLyricTask = new Runnable() {
		@Override
		public void run() {
			// The task reposts itself whether or not music is playing. It runs until stopLyrics,
			// refreshLyric or loadLyric calls removeCallbacks.
			if (MainActivity.musicService != null) {
				if (MainActivity.musicService.getPlayer().mediaPlayer != null
						&& MainActivity.musicService.getPlayer().isPlaying()) {
					lrcView.setCurrentIndex(findCurrentLine());
					lrcView.invalidate();
				}
			}
			handler.postDelayed(updateLyricTask, 100);
		}
	};

	public void stopLyrics() {
		if (updateLyricTask != null) {
			handler.removeCallbacks(updateLyricTask);
		}
		if (lrcView != null) {
			lrcView.setText("");
		}
	}

	/**
	 * 设置歌词路径，开始根据歌曲播放位置获取歌词
	 * 
	 * @param lyricPath
	 */
	public void setLyricPath(String lyricPath) {
		// Loads at once but leaves lastPath unchanged, so the next refreshLyric with this same
		// path loads the file again.
		loadLyric(lyricPath);

		Log.i("test", lyricPath + "--->");
		this.lyricPath = lyricPath;
	}

	public void refreshLyric() {
		if (lyricPath != null) {
			// Reloads only when the path differs from the one refreshLyric last loaded.
			if (!lastPath.equals(lyricPath)) {
				// 关闭歌词刷新线程
				if (updateLyricTask != null) {
					handler.removeCallbacks(updateLyricTask);

					loadLyric(lyricPath);
					lastPath = lyricPath;
				}
			}
		}
	}

	public void loadLyric(String lyricPath) {
		System.out.println("------加载歌词");
		// Does nothing until onCreateView has found the LrcView. A new LrcLoader is made each
		// time, so sentences from an earlier file do not carry over.
		if (lrcView != null) {
			if (lyricPath != null) {
				AppContext.getInstance().coverUrl = lyricPath;
				lrcLoader = new LrcLoader();
				lrcLoader.readLrcFile(lyricPath);
				sentences = lrcLoader.buildSentences();
				lrcView.setSentenceEntities(sentences);

				// Removing first keeps a single self-reposting chain; posting again without it
				// would run two chains and double the update rate.
				handler.removeCallbacks(updateLyricTask);
				handler.post(updateLyricTask);
			}

		}
	}

	public int findCurrentLine() {
		if (MainActivity.musicService.getPlayer().mediaPlayer != null
				&& MainActivity.musicService.getPlayer().isPlaying()) {

			position = MainActivity.musicService.getPlayer().mediaPlayer.getCurrentPosition();
			duration = MainActivity.musicService.getPlayer().mediaPlayer.getDuration();

		}
		// position and duration both start at 0 and keep their last values while paused. Before
		// the first playing sample, the scan is skipped and the previous index is returned.
		if (position < duration) {

			// With times {1000, 5000, 9000}, position 500 gives 0, 6000 gives 1 and 9500 gives 2.
			// A position exactly equal to a line's time matches no test and keeps the previous
			// index.
			for (int i = 0; i < sentences.size(); i++) {
				if (i < sentences.size() - 1) {
					if (position < sentences.get(i).getTime() && i == 0) {
						currentLineIndex = i;
					}
					if (position > sentences.get(i).getTime()
							&& position < sentences.get(i + 1).getTime()) {
						currentLineIndex = i;
					}
				}
				if (i == sentences.size() - 1
						&& position > sentences.get(i).getTime()) {
					currentLineIndex = i;
				}
			}
		}
		return currentLineIndex;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		playerActivity = (MusicPlayerActivity) activity;
		// Throws ClassCastException for any other host, then registers a listener that receives
		// this fragment.
		playerActivity.setListener(new LyricTextListener(this));
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_player_song_text,
					null);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		} else {
			initViews(rootView);
		}
		return rootView;
	}

    @Override
    public void run() {
        // An interrupt during sleep is only logged; the loop ends only when isRunning becomes
        // false.
        while (isRunning){
            // 1.休眠200毫秒,防止cpu一直运行
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
            if(MainActivity.musicService.getPlayer() != null
                    && MainActivity.musicService.getPlayer().mediaPlayer != null) {
                //1.获取当前播放位置与总时长
                int currentPosition = MainActivity.musicService.getPlayer().mediaPlayer.getCurrentPosition();
                int duration = MainActivity.musicService.getPlayer().mediaPlayer.getDuration();
                //2.设置广播
                Intent intent = new Intent("cn.com.example.progress");
                // Receivers of this action read the position and total extras, both in
                // milliseconds as MediaPlayer reports them.
                intent.putExtra("position", currentPosition);
                intent.putExtra("total", duration);
                getActivity().sendBroadcast(intent);
            }
            
            if(MainActivity.musicService.getPlayer() != null){
            	if(MainActivity.musicService.getPlayer().isPlaying()){
            		isPlaying = true;
            	}else{
            		isPlaying = false;
            	}
            }

        }
    }
    
    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			refreshLyric();
		}
	}
}
