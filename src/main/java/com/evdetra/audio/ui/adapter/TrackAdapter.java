/*
 * Feeds track rows to a list view, each showing a rounded cover, a title, the first nickname and a
 * more button. Rows are inflated once and reused through a TrackItemViewHolder kept in the view's
 * tag. On each bind the more button gets a fresh listener holding the row's position and Tracks
 * object, which calls the single TrackMoreCallback. addTracks appends to the held list, which is
 * also the list getTracks returns.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.Tracks;

import java.util.List;

public class TrackAdapter extends BaseAdapter {
    
    /**
     * 更多
     */
    TrackMoreCallback callback;
    
    private LayoutInflater inflater;
    
    private List<Tracks> tracks;
    
    public TrackAdapter(Context context, List<Tracks> tracks) {
        this.inflater = LayoutInflater.from(context);
        this.tracks = tracks;
    }
    
    public List<Tracks> getTracks() {
        return this.tracks;
    }
    
    public void setCallback(TrackMoreCallback callback){
    	this.callback = callback;
    }
    
    /**
     * Appends to the list passed in at construction, so the caller's list gains the new tracks
     * too, and then refreshes.
     */
    public void addTracks(List<Tracks> tracks) {
        this.tracks.addAll(tracks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public Object getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackItemViewHolder trackViewHolder;
        if(convertView == null){
            trackViewHolder = new TrackItemViewHolder(TrackAdapter.this);
            convertView = inflater.inflate(R.layout.track_item_layout, null);
            trackViewHolder.coverView = (ImageView)convertView.findViewById(R.id.tracks_cover);
            trackViewHolder.titleView = (TextView)convertView.findViewById(R.id.tracks_title);
            trackViewHolder.nicknameView = (TextView)convertView.findViewById(R.id.tracks_nickname);
            trackViewHolder.moreButton = (ImageButton)convertView.findViewById(R.id.item_more);
            convertView.setTag(trackViewHolder);
        }else{
            trackViewHolder = (TrackItemViewHolder)convertView.getTag();
        }
        
        // Captured once so the more listener gets this exact object rather than doing a later
        // lookup by position.
        final Tracks track = tracks.get(position);

    	// Built anew on every bind, with corners rounded to a radius of 5 pixels, the default icon
    	// for an empty URL, and caching in memory and on disc.
    	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.default_icon)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
        .build(); 
        
        String url = tracks.get(position).getCover_url_large();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, trackViewHolder.coverView,displayOptions);
        // FIT_XY stretches the cover to the view's bounds and ignores its aspect ratio.
        trackViewHolder.coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        trackViewHolder.titleView.setText(tracks.get(position).getTitle());
        // Only the text before the first semicolon is shown, so "a;b" gives "a", and a value with
        // no semicolon is shown whole.
        String[] nickname = tracks.get(position).getNickname().split(";");
        trackViewHolder.nicknameView.setText(nickname[0]);
        
        trackViewHolder.moreButton.setOnClickListener(new TrackMoreClickListener(this, position, track));
        
        return convertView;
    }
    
}
