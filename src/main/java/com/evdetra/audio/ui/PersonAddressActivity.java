/*
 * Lets the user edit the current user's address in a text field. The field is prefilled from
 * AppContext's current user, and the save button sends the trimmed text through
 * ApiRequests.updateAddress. The clear, back and save buttons each get their own listener bound to
 * this activity.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppContext;

public class PersonAddressActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleText;
    private TextView saveButton;
    private RelativeLayout titleBar;
    EditText addressEdit;
    Context context = this;
    private ImageButton clearButton;

    public void initView() {
        addressEdit = (EditText) findViewById(R.id.edt_address);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        backButton = (ImageButton) findViewById(R.id.imagebtn_back);
        clearButton = (ImageButton) findViewById(R.id.imgbtn_clear);
        titleText = (TextView) findViewById(R.id.text_title);
        saveButton = (TextView) findViewById(R.id.text_save);
        clearButton.setOnClickListener(new AddressClearClickListener(this));
        backButton.setOnClickListener(new AddressBackClickListener(this));
        // Requires AppContext's currentUser to be set before this screen opens; a null user fails
        // here.
        addressEdit.setText(AppContext.getInstance().currentUser.getAddress());
        titleBar.setBackgroundResource(R.color.titlebar_bg);
        titleText.setText(getString(R.string.address));
        saveButton.setText(getString(R.string.save));
        saveButton.setOnClickListener(new AddressSaveClickListener(this));

    }

    public void saveAddress() {
        final long t = System.currentTimeMillis();
        final long uid = AppContext.getInstance().currentUser.getId();
        // Leading and trailing spaces are removed, and an empty result is still sent as the new
        // address.
        final String address = addressEdit.getText().toString().trim();
        // The callback also receives the address that was sent, along with the activity.
        ApiRequests.updateAddress(new AddressUpdateCallback(this, this, true, address), t, uid, address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.person_address);
        initView();
    }
}
