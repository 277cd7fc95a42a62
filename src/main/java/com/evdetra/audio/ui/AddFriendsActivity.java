/*
 * Entry screen for adding friends, made of a back button and a search field. The search field's
 * focus and click events each go to their own listener object, built with this activity.
 */
package com.evdetra.audio.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evdetra.audio.R;
import com.evdetra.audio.ui.base.BaseActivity;

public class AddFriendsActivity extends BaseActivity {

	EditText searchInput;

	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends);

		backButton = ((ImageButton) findViewById(R.id.ib_add_back));
		searchInput = ((EditText) findViewById(R.id.et_add_search));

		backButton.setOnClickListener(new AddFriendsBackClickListener(this));

		searchInput.setOnFocusChangeListener(new AddFriendsFocusListener(this));

		searchInput.setOnClickListener(new AddFriendsOpenListListener(this));
	}
}
