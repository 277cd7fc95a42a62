/*
 * Feeds editable track rows to a list, each backed by a map of named values such as id, name,
 * logo, time, currentTime and currentProgree. Edit mode shows or hides the checkbox in every row,
 * and the all-checked flag sets each checkbox on every bind. Each bind attaches new play, share
 * and check listeners that keep the row position and read this adapter's items list when they
 * fire. All three listeners report to one EditableTrackCallback.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.utils.AppUtil;
import com.evdetra.audio.utils.ImageUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 可编辑的录音
 */
public class EditableTrackAdapter extends BaseAdapter {
	/**
	 * Kept for the share listener, which uses its application context to show a toast.
	 */
	Context context;
	private LayoutInflater inflater;
	
	/**
	 * Package-visible so the row listeners can look up ids and URLs by position at tap time.
	 */
	List<HashMap<String, Object>> items;
	
	/**
	 * 是否处于编辑状态
	 */
	private boolean editMode = false;
	
    /**
     * 全部勾上和全部不勾
     */
    private boolean allChecked = false;
	
    /**
     * Gives covers rounded corners, with the radius given in pixels, and uses one placeholder for
     * loading, an empty URL and a failed load.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        .cacheInMemory()
        .cacheOnDisc()
        .showImageOnLoading(R.drawable.listenshow)
        .showImageForEmptyUri(R.drawable.listenshow)
        .showImageOnFail(R.drawable.listenshow)
        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(500))
        .build();
    
	/**
	 * 播放、分享、勾选事件回调
	 */
	EditableTrackCallback callback;
	
	public EditableTrackAdapter(Context context, List<HashMap<String,Object>> items){
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}
	
	/**
	 * Runs once per inflated row, filling the holder so that later binds skip findViewById.
	 */
	private void bindViews(View view, EditableTrackViewHolder viewHolder){
		viewHolder.coverView = (ImageView) view.findViewById(R.id.cover_image);
		viewHolder.nameView = (TextView) view.findViewById(R.id.voice_name);
		viewHolder.addTimeView = (TextView) view.findViewById(R.id.voice_time);
		viewHolder.voiceNameView = (TextView) view.findViewById(R.id.voice_user);
		viewHolder.progressTimeView = (TextView) view.findViewById(R.id.passed_duration);
		viewHolder.durationView = (TextView) view.findViewById(R.id.surplus_duration);
		viewHolder.checkBox = (CheckBox) view.findViewById(R.id.voice_box);
		viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		viewHolder.playButton = (ImageButton) view.findViewById(R.id.play_button);
		viewHolder.shareButton = (Button) view.findViewById(R.id.voice_share);
		viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.voice_item);
	}
	
	/**
	 * 清除数据项
	 */
	public void clear(){
		// Empties the list but does not call notifyDataSetChanged, so the list view keeps its old
		// count until the caller refreshes it.
		items.clear();
	}
	
	/**
	 * 更新某个数据项
	 */
	public void updateItem(int position, HashMap<String, Object> newItem){
		this.items.set(position, newItem);
		this.notifyDataSetChanged();
	}
	
	public void setCallback(EditableTrackCallback callback){
		this.callback = callback;
	}
	
	public void setItems(List<HashMap<String,Object>> items){
		// Replaces only the reference, without a refresh. Listeners made earlier read the new list
		// when tapped.
		this.items = items;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}
	
	public void setAllChecked(boolean checked){
		this.allChecked = checked;
		notifyDataSetChanged();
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
		
		EditableTrackViewHolder viewHolder;
		
		if(view == null){
			viewHolder = new EditableTrackViewHolder(EditableTrackAdapter.this);
			view = inflater.inflate(R.layout.album_track_item, null);
			bindViews(view,viewHolder);
			view.setTag(viewHolder);
		}else{
			viewHolder = (EditableTrackViewHolder) view.getTag();
		}
		
		if(editMode){
			viewHolder.checkBox.setVisibility(View.VISIBLE);
		}else{
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		
		// Every bind resets the box to the all-checked flag, so a single row's tick is not kept
		// across rebinds. The reset runs before the new listener is attached, so any change it
		// makes goes to whatever listener the recycled box still carries.
		viewHolder.checkBox.setChecked(allChecked);
		viewHolder.checkBox.setOnCheckedChangeListener(new EditableTrackCheckListener(this,position));
		viewHolder.nameView.setText(items.get(position).get("name").toString());
        if(items.get(position).get("logo") != null){
            ImageUtils.displayImage(items.get(position).get("logo").toString(), viewHolder.coverView,displayOptions);
        }else{
            viewHolder.coverView.setImageResource(R.drawable.listenshow);
        }
		viewHolder.addTimeView.setText(items.get(position).get("addTime").toString());
		viewHolder.voiceNameView.setText(items.get(position).get("voiceName").toString());
		// The time value is parsed from its string form as an int and then formatted by
		// AppUtil.formatTime; a value that is not a number throws NumberFormatException.
		viewHolder.durationView.setText(AppUtil.formatTime(Integer.parseInt(items.get(position).get("time").toString())));
		
		/** 播放信息*/
		String currentTime = items.get(position).get("currentTime").toString();
		// currentProgree must be an Integer. It is drawn against a fixed maximum of 100, so a
		// value of 25 fills a quarter of the bar.
		int currentProgree = (Integer)items.get(position).get("currentProgree");
		viewHolder.progressTimeView.setText(currentTime);
		viewHolder.progressBar.setMax(100);
		viewHolder.progressBar.setProgress(currentProgree);
		
		
		/** 播放 */
		viewHolder.playButton.setOnClickListener(new EditableTrackPlayClickListener(this,position));
		/** 分享 */
		viewHolder.shareButton.setOnClickListener(new EditableTrackShareClickListener(this,position));

		return view;
	}

}
