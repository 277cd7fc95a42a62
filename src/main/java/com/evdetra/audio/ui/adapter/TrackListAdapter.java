/*
 * Feeds recording rows to a list, each a map with values such as voiceId, id, name, date, time,
 * currentTime and currentProgree. A voiceId other than 0 shows the share and download buttons and
 * the progress panel. A voiceId of 0 shows only the cancel button among those. Every bind attaches
 * fresh listeners that keep the row position and, at tap time, read the shared items list and the
 * two callbacks, actionListener and playCallback.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.AppUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 录音列表
 */
public class TrackListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Receives row actions keyed by the row's id; the delete, play and remove listeners read it
	 * directly.
	 */
	TrackActionListener actionListener;//按钮事件回调
	
	/**
	 * Package-visible and read by each row listener at tap time, so a position stored at bind time
	 * indexes whichever list is held when the tap happens.
	 */
	List<HashMap<String,Object>> items;
	
	/**
	 * 播放、分享等事件回调
	 */
	TrackPlayCallback playCallback;
	
	public TrackListAdapter(Context context, List<HashMap<String,Object>> items){
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}
	
	private void bindViews(View view, TrackListViewHolder viewHolder){
		viewHolder.nameView = (TextView) view.findViewById(R.id.track_name);
		viewHolder.dateView = (TextView) view.findViewById(R.id.add_time);
		viewHolder.totalTimeView = (TextView) view.findViewById(R.id.total_timer);
		viewHolder.durationView = (TextView) view.findViewById(R.id.duration);
		viewHolder.progressTimeView = (TextView) view.findViewById(R.id.progress_timer);
		viewHolder.playButton = (ImageButton) view.findViewById(R.id.play_image);
		viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		viewHolder.deleteButton = (ImageButton) view.findViewById(R.id.delete_image);
		viewHolder.cancelButton = (Button) view.findViewById(R.id.cancel_button);
		viewHolder.shareButton = (Button) view.findViewById(R.id.share_button);
		viewHolder.downloadButton = (Button) view.findViewById(R.id.download_button);
		viewHolder.progressPanel = view.findViewById(R.id.voice_panel);
	}
	
	/**
	 * 清除数据项
	 */
	public void clear(){
		// Unlike EditableTrackAdapter.clear, this refreshes the view right away.
		items.clear();
		this.notifyDataSetChanged();
	}
	
	/**
	 * 更新某个数据项
	 */
	public void updateItem(int position, HashMap<String, Object> newItem){
		this.items.set(position, newItem);
		this.notifyDataSetChanged();
	}
	
	public void setActionListener(TrackActionListener actionListener){
		this.actionListener = actionListener;
	}
	
	public void setPlayCallback(TrackPlayCallback playCallback){
		this.playCallback = playCallback;
	}
	
	/**
	 * Swaps the reference without a refresh; the caller must call notifyDataSetChanged.
	 */
	public void setItems(List<HashMap<String,Object>> items){
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		TrackListViewHolder viewHolder;
		
		if(view == null){
			viewHolder = new TrackListViewHolder(TrackListAdapter.this);
			view = inflater.inflate(R.layout.track_item, null);
			bindViews(view,viewHolder);
			view.setTag(viewHolder);
		}else{
			viewHolder = (TrackListViewHolder) view.getTag();
		}
		
		// The voiceId is parsed from its string form, so a number or a numeric string both work. A
		// voiceId of 0 shows the cancel button and hides share, download and progress, while 42
		// does the reverse.
		if(Integer.parseInt(items.get(position).get("voiceId").toString()) !=0 ){
			viewHolder.cancelButton.setVisibility(View.GONE);
			viewHolder.shareButton.setVisibility(View.VISIBLE);
			viewHolder.downloadButton.setVisibility(View.VISIBLE);
			viewHolder.progressPanel.setVisibility(View.VISIBLE);
		}else{
			viewHolder.cancelButton.setVisibility(View.VISIBLE);
			viewHolder.shareButton.setVisibility(View.GONE);
			viewHolder.downloadButton.setVisibility(View.GONE);
			viewHolder.progressPanel.setVisibility(View.GONE);
		}
		
		viewHolder.nameView.setText(items.get(position).get("name").toString());
		viewHolder.dateView.setText(items.get(position).get("date").toString());
		// time must be an Integer here; the total view and the duration view both show the same
		// formatted value.
		viewHolder.totalTimeView.setText(AppUtil.formatTime((Integer)items.get(position).get("time")));
		viewHolder.durationView.setText(AppUtil.formatTime((Integer)items.get(position).get("time")));
		
		/** 播放信息 */
		String currentTime = items.get(position).get("currentTime").toString();
		// currentProgree is drawn against a fixed maximum of 100, so a value of 50 fills half the
		// bar.
		int currentProgree = (Integer)items.get(position).get("currentProgree");
		viewHolder.progressTimeView.setText(currentTime);
		viewHolder.progressBar.setMax(100);
		viewHolder.progressBar.setProgress(currentProgree);
		
		
		/** 取消上传的事件 */
		viewHolder.cancelButton.setOnClickListener(new TrackDeleteClickListener(this,position));
		/** 播放 */
		viewHolder.playButton.setOnClickListener(new TrackRemoveClickListener(this,position));
		/** 分享 */
		viewHolder.shareButton.setOnClickListener(new TrackShareClickListener(this,position));
		/** 下载 */
		viewHolder.downloadButton.setOnClickListener(new TrackDownloadClickListener(this,position));
		
		/** 删除事件 */
		viewHolder.deleteButton.setOnClickListener(new TrackPlayClickListener(this,position));

		return view;
	}

}
