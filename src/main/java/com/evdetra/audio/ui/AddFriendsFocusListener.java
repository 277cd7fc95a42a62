/*
 * When the search field of AddFriendsActivity gains focus, its input type is set to TYPE_NULL.
 * Losing focus leaves the type unchanged, so it stays TYPE_NULL after the first focus.
 */
package com.evdetra.audio.ui;

import android.text.InputType;
import android.view.View;

/**
 * 隐藏软键盘搜索栏获取焦点
 */
class AddFriendsFocusListener implements View.OnFocusChangeListener {
	final AddFriendsActivity activity;
	
	AddFriendsFocusListener(AddFriendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.searchInput.setInputType(InputType.TYPE_NULL);
		}
	}
}
