/*
 * Process-wide loader that fetches one media item by id and type. Type 1 goes to XiamiApi for a
 * song, type 2 goes to XimalayaApi for an album detail, and any other type does nothing. Results
 * arrive asynchronously through SongFetchCallback or TrackFetchCallback, which call the
 * songCallback or trackCallback set here, so the matching callback must be set before a load
 * starts.
 */
package com.evdetra.audio.utils;

import android.content.Context;

import com.evdetra.audio.api.XiamiApi;
import com.evdetra.audio.api.XimalayaApi;
import com.evdetra.audio.ui.banner.SongListDao;

public class MediaLoader {

	private static MediaLoader instance;
	public boolean loaded = false;
	SongCallback songCallback;
	TrackCallback trackCallback;
	
	public static MediaLoader getInstance(){
		if(instance==null){
			instance = new MediaLoader();
		}
		return instance;
	}
	
	private void loadSong(long id,Context context){
		XiamiApi.getSongDetail(new SongFetchCallback(this, context, false, context), id);
	
	}
	private void loadTrack(long id,Context context){
		XimalayaApi.requestAlbumDetail(new TrackFetchCallback(this, context, false, context), context,id);
	}
	public void loadByType(long id, Context context, int trackType) {
		switch (trackType) {
		case 1:
			loadSong(id,context);
			break;
		case 2:
			loadTrack(id,context);
			break;

		default:
			break;
		}
	}
	/**
	 * Same dispatch as loadByType, but the type is looked up from the song list entry stored for
	 * this id.
	 */
	public void loadByMode(long id,Context context,SongListDao dao) {
		int trackType = dao.getType(id);
		switch (trackType) {
		case 1:
			loadSong(id,context);
			break;
		case 2:
			loadTrack(id,context);
			break;

		default:
			break;
		}
	}
	public void setSongCallback(SongCallback songCallback){
		
		this.songCallback = songCallback;
		
	}
	public void setTrackCallback(TrackCallback trackCallback){
		
		this.trackCallback = trackCallback;
		
	}
	
}
