/*
 * Shows one music category as a cover image, a category label and up to three numbered song
 * titles, all inside the music_type_item layout that the constructor inflates into this view. The
 * constructor looks up the child views once, and the setters then only change those views. The
 * cover is loaded through the shared Universal Image Loader instance, and click listeners are
 * attached to the inner container instead of this layout.
 */
package com.evdetra.audio.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MusicType extends LinearLayout {

	private ImageView coverImage;
	private TextView musicTypeText;
	private TextView songOneText;
	private TextView songTwoText;
	private TextView songThreeText;
	private LinearLayout container;

	/**
	 * Placed between the rank number and the title, so the first song shows as "1、" followed by
	 * its name.
	 */
	private static String separator = "、";

	/**
	 * Inflating with this view as the root adds the layout's children to it, which is why the
	 * findViewById calls that follow can find them.
	 */
	public MusicType(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 加载view
		LayoutInflater.from(context).inflate(R.layout.music_type_item, this);
		coverImage = (ImageView) findViewById(R.id.music_type_cover);
		musicTypeText = (TextView) findViewById(R.id.music_type_text);
		songOneText = (TextView) findViewById(R.id.music_cover_song_one_text);
		songTwoText = (TextView) findViewById(R.id.music_cover_song_two_text);
		songThreeText = (TextView) findViewById(R.id.music_cover_song_three_text);
		container = (LinearLayout) findViewById(R.id.container);
		
	}

	/**
	 * Taps that land on the container reach the listener, because it is registered on that child
	 * view and not on this outer layout.
	 */
	public void setOnClickListener(OnClickListener listener) {
		container.setOnClickListener(listener);
	}

	/**
	 * 设置图片
	 * 
	 * @param url
	 */
	public void setImageResources(String url) {
		// The decoded cover is cached both in memory and on disc, so showing the same URL again
		// can skip the download.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.music_album_bg_default)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		// A missing URL shows music_album_bg_default, which is set through the options above.
		ImageLoader.getInstance().displayImage(url, coverImage, options);
	}

	/**
	 * 设置类型说明
	 * 
	 * @param text
	 */
	public void setMusicType(String text) {
		musicTypeText.setText(text);
	}

	/**
	 * 设置歌名
	 * 
	 * @param songName
	 */
	public void setSongName(List<String> songName) {
		// With fewer than three names, get() throws partway through and the exception is only
		// printed. For example, a two-item list fills rows one and two and leaves row three with
		// its previous text, and a null list changes nothing.
		try {
			songOneText.setText("1"+separator + songName.get(0));
			songTwoText.setText("2"+separator + songName.get(1));
			songThreeText.setText("3"+separator + songName.get(2));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
