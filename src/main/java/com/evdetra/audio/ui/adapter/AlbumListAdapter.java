/*
 * Feeds album rows to a list view, each showing the album's last-update text, play count, title
 * and large cover. A row is inflated once and its child views are kept in an AlbumViewHolder
 * stored as the view's tag, so a recycled row only rebinds text and image. The adapter holds the
 * caller's list directly, and addAlbums appends to that same list before refreshing, which lets
 * new pages of albums go onto the end.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.Albums;
import com.evdetra.audio.utils.ImageUtils;

import java.util.List;

public class AlbumListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Albums> albums;
    
    /**
     * Shared image options: the default icon shows while a cover loads and when the URL is empty,
     * and loaded bitmaps are cached in memory and on disc.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.default_icon)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .showImageOnLoading(R.drawable.default_icon)
        .build();
    
    public AlbumListAdapter(Context context, List<Albums> albums) {
        this.inflater = LayoutInflater.from(context);
        this.albums = albums;
    }
    
    /**
     * Returns the held list itself, so changes made through it show up at the next refresh.
     */
    public List<Albums> getAlbums() {
        return this.albums;
    }
    
    public void addAlbums(List<Albums> albums) {
        this.albums.addAll(albums);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return albums.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder albumViewHolder;
        
        // Only a fresh row needs inflating and view lookups; a recycled one already carries its
        // holder as its tag.
        if(convertView == null){
            albumViewHolder = new AlbumViewHolder(AlbumListAdapter.this);
            convertView = inflater.inflate(R.layout.album_item, null);
            albumViewHolder.updateView = (TextView)convertView.findViewById(R.id.update_time);
            albumViewHolder.playsView = (TextView)convertView.findViewById(R.id.plays_count);
            albumViewHolder.titleView = (TextView)convertView.findViewById(R.id.album_title);
            albumViewHolder.coverView = (ImageView)convertView.findViewById(R.id.album_cover);
            convertView.setTag(albumViewHolder);
        }else{
            albumViewHolder = (AlbumViewHolder)convertView.getTag();
        }
        
        // Only the first ten characters of the update string are shown, so a 19-character value
        // keeps its first 10; a value shorter than ten throws StringIndexOutOfBoundsException, and
        // null falls back to fixed text.
        if(albums.get(position).getLast_uptrack_at() != null){
            String lastUpdated = albums.get(position).getLast_uptrack_at().substring(0,10);
            albumViewHolder.updateView.setText("最近更新 " + lastUpdated);
        }else{
        	albumViewHolder.updateView.setText("最近更新 " + "2013-04-17");
        }
        
        albumViewHolder.playsView.setText(""+albums.get(position).getPlays_count());
        albumViewHolder.titleView.setText(albums.get(position).getTitle());
        ImageUtils.displayImage(albums.get(position).getCover_url_large(), albumViewHolder.coverView, displayOptions);
        return convertView;
    }
    
}
