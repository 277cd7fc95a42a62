/*
 * Lists download entries by name and size, each row with a download button and a delete button.
 * Rows are recycled through a DownListViewHolder stored as the view's tag. Each bind attaches new
 * click listeners that hold this adapter and the row position. On a click, the listener reads the
 * entry's URL from the adapter's list and passes it to the shared DownListCallback.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.entity.DownList;

import java.util.List;

public class DownListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-visible so the click listeners can read entries. They read the list when clicked, so
	 * a list swapped in by setDownloads is the one they see.
	 */
	List<DownList> downloads;
	DownListCallback callback;
	
	
	public DownListAdapter(Context context,List<DownList> downloads,DownListCallback callback){
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.downloads=downloads;
		this.callback=callback;
	}
	
	/**
	 * Empties the previous list object, unless it is the new list itself, before replacing it.
	 */
	public void setDownloads(List<DownList> downloads) {
		if (this.downloads != downloads) {
			this.downloads.clear();
		}
		this.downloads = downloads;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return downloads.size();
	}

	@Override
	public Object getItem(int position) {
		return downloads.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id does not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownListViewHolder holder=null;

          // On a row's first use, the layout is inflated and its child views are cached in a
          // holder. Later binds only read the tag.
          if(convertView==null){
        	holder=new DownListViewHolder(this);
		convertView=inflater.inflate(R.layout.item_downlist, null);
		holder.name=(TextView) convertView.findViewById(R.id.folder_name);
		holder.size=(TextView) convertView.findViewById(R.id.folder_size);
		holder.downloadButton=(ImageButton) convertView.findViewById(R.id.btn_download);
		holder.deleteButton=(ImageButton) convertView.findViewById(R.id.btn_delete);
		convertView.setTag(holder);
          }else{
        	  holder=(DownListViewHolder)convertView.getTag();
          }

          holder.name.setText(downloads.get(position).getName());
          holder.size.setText(downloads.get(position).getSize());
          // Listeners are replaced on every bind because a recycled row may now show a different
          // position.
          holder.downloadButton.setOnClickListener(new DownloadClickListener(this, position));
          holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
          
          
		return convertView;
	}

}
