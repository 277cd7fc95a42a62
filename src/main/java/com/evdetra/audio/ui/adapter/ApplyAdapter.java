/*
 * Binds a list of Apply records to rows that show a name and an avatar, with accept and reject
 * buttons and, in select mode, a checkbox. The adapter keeps the list, the select-mode flag and a
 * set of checked records. setSelectMode and setAllChecked change that state and redraw the list,
 * and getView reads it back for each row. Button clicks and checkbox changes go to listener
 * objects built from this adapter and the row's record.
 */
package com.evdetra.audio.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.bean.ApplyBean.Apply;
import com.evdetra.audio.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class ApplyAdapter extends BaseAdapter{
	private ArrayList<Apply> applies; 
	private boolean selectMode=false;
	private boolean allChecked=false;
	/**
	 * Records whose checkbox is ticked. getView looks up each row's record here, so a match
	 * depends on Apply's equals and hashCode.
	 */
	HashSet<Apply> checkedApplies=new HashSet<Apply>();
	private Context context;
	ApplyActionListener actionListener;
    /**
     * Shared image options: the image is cached in memory and on disc, and the placeholder is
     * shown while loading, for an empty URI and on failure. The bitmap is drawn with a corner
     * radius of 500.
     */
    private	com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions=new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
    .cacheInMemory().cacheOnDisc()
    .showImageOnLoading(R.drawable.photobackground).showImageForEmptyUri(R.drawable.photobackground).showImageOnFail(R.drawable.photobackground)
    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(500)).build();
	
	public ApplyAdapter(Context context,ArrayList<Apply> applies){	
		setApplies(applies);
		this.context=context;
		
	}
	
	public void setActionListener(ApplyActionListener actionListener) {
		this.actionListener = actionListener;
	}
	

	public void setApplies(ArrayList<Apply> applies) {
		// A null list becomes an empty one, so getCount and getView never see null.
		if(applies!=null)
		this.applies = applies;
		else {
			this.applies=new ArrayList<Apply>();
		}
	}
	
	public void setSelectMode(boolean selectMode){
		this.selectMode=selectMode;
		this.notifyDataSetChanged();
	}
	
	/**
	 * One flag checks or unchecks every row. Returns the rows now checked, as a new list: all of
	 * them, or none.
	 */
	public ArrayList<Apply> setAllChecked(boolean allChecked){
		this.allChecked=allChecked;
		checkedApplies.clear();
		// The set is filled with the same objects as the list, so every row drawn next comes out
		// ticked.
		if(allChecked) checkedApplies.addAll(applies);
		this.notifyDataSetChanged();
		return allChecked ? new ArrayList<Apply>(applies) : new ArrayList<Apply>();
		}

	public void updateApplies(ArrayList<Apply> applies) {
		setApplies(applies);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return applies.size();
	}

	@Override
	public Object getItem(int position) {
		return applies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the record's friendId, not its position.
		return applies.get(position).friendId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        Apply apply=applies.get(position);
        // A new row is inflated on every call instead of reusing convertView, so each row gets
        // fresh views and fresh listeners.
        convertView=View.inflate(context, R.layout.application_item, null);
		CheckBox checkBox =(CheckBox) convertView.findViewById(R.id.cb_delete_apply);
		TextView nameTextView =(TextView) convertView.findViewById(R.id.tv_nickname_apply);
		ImageView avatarImageView =(ImageView) convertView.findViewById(R.id.iv_userpic_apply);
		Button  rejectButton =(Button) convertView.findViewById(R.id.btn_refuse_apply);
		Button  acceptButton =(Button) convertView.findViewById(R.id.btn_agree_apply);
		nameTextView.setText(apply.name);
		ImageUtils.displayImage(apply.user_logo, avatarImageView, imageOptions);
		
		// The checkbox is shown only in select mode. Hiding it leaves the checked set as it is.
		if(selectMode){
			checkBox.setVisibility(View.VISIBLE);
		}else {
			checkBox.setVisibility(View.GONE);
		}
		
		// The checkbox is set before its listener is attached, so applying the stored state does not
		// fire ApplyCheckListener.
		checkBox.setChecked(checkedApplies.contains(apply));
		checkBox.setOnCheckedChangeListener(new ApplyCheckListener(this,apply));
		acceptButton.setOnClickListener(new ApplyClickListener(this,apply));
		rejectButton.setOnClickListener(new ApplyClickListener2(this,apply));
		
		return convertView;
	}

}
