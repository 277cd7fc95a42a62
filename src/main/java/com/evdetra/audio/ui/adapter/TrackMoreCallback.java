/*
 * Lets the owner of a TrackAdapter handle a row's more tap, given the row's position and track.
 */
package com.evdetra.audio.ui.adapter;

import com.evdetra.audio.entity.Tracks;

/**
 * 更多
 */
public interface TrackMoreCallback {
    
    public void onMore(int position,Tracks track);

}
