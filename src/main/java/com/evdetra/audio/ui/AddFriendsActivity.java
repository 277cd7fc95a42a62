package com.evdetra.audio.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evdetra.audio.ui.base.BaseActivity;

public class AddFriendsActivity extends BaseActivity {

	EditText searchInput;

	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903048);

		backButton = ((ImageButton) findViewById(2131165239));
		searchInput = ((EditText) findViewById(2131165243));

		backButton.setOnClickListener(new AddFriendsBackClickListener(this));

		searchInput.setOnFocusChangeListener(new AddFriendsFocusListener(this));

		searchInput.setOnClickListener(new AddFriendsOpenListListener(this));
	}
}
