/*
 * Collects an account name, password and confirmation and submits them as a registration.
 * validateInput checks the fields in a fixed order and shows a toast for the first problem only.
 * register trims the inputs, encrypts both passwords with TripleDesUtil, and sends them with the
 * latest device serial from DeviceDao and the channel and token values held by AppContext.
 * onCreate runs initViews first, because register needs the DeviceDao it creates, and then gives
 * each clickable view its own RegisterClickListener.
 */
package com.evdetra.audio.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.TripleDesUtil;

public class RegisterActivity extends BaseActivity {

    private RelativeLayout rootLayout;
    private TextView titleText;
    private Button registerButton;
    ImageButton backButton;
    private TextView tipText;
    private EditText accountInput;
    private EditText passwordInput;
    private EditText confirmInput;
    private TextView loginLink;
    private TextView agreementLink;
    ImageButton extraButton;


    Context context = this;
    boolean agreed = false;
    private DeviceDao deviceDao;

    /**
     * 验证输入的信息同时判断两次密码是否一致
     */
    public boolean validateInput() {
        // Returns true only if all four checks pass. Only the account is trimmed here: a password
        // made of spaces passes, and "ab " against "ab" fails the match, although register later
        // trims both. Example: "abc" and "abd" give the mismatch toast and false.
        boolean flag = false;

        System.out.println(AppContext.getInstance().channelId + "reg");

        // 用户名
        if (accountInput.getText().toString().trim().equals("")) {
            Toast.makeText(getBaseContext(), "请输入用户名", Toast.LENGTH_SHORT)
                    .show();
            // 密码
        } else if (passwordInput.getText().toString().equals("")) {
            Toast.makeText(getBaseContext(), "请输入密码", Toast.LENGTH_SHORT)
                    .show();
            // 确认密码
        } else if (confirmInput.getText().toString().equals("")) {
            Toast.makeText(getBaseContext(), "请输入确认密码", Toast.LENGTH_SHORT)
                    .show();
            // 密码不一致
        } else if (!confirmInput.getText().toString()
                .equals(passwordInput.getText().toString())) {
            Toast.makeText(getBaseContext(), "确认密码和输入的密码不符请重新输入",
                    Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 初始化控件功能
     */
    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        titleText = (TextView) findViewById(R.id.title_text);
        registerButton = (Button) findViewById(R.id.reg_bt);
        backButton = (ImageButton) findViewById(R.id.back_bt);
        tipText = (TextView) findViewById(R.id.tip);
        accountInput = (EditText) findViewById(R.id.reg_edit_account);
        passwordInput = (EditText) findViewById(R.id.reg_edit_password);
        confirmInput = (EditText) findViewById(R.id.reg_edit_conf_password);
        loginLink = (TextView) findViewById(R.id.reg_login);
        agreementLink = (TextView) findViewById(R.id.reg_agreement);
        extraButton = ((ImageButton) findViewById(R.id.btn_title_extra));

        rootLayout.setBackgroundResource(R.drawable.title);
        titleText.setText("注册");
        // register reads the last serial from this object, so register must not run before
        // initViews.
        deviceDao = new DeviceDao(this.context);
    }

    /**
     * 注册
     */
    public void register() {
        try {
            // Milliseconds since the epoch, sent with the request.
            long timestamp = System.currentTimeMillis();
            String account = accountInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            String confirmPassword = confirmInput.getText().toString().trim();
            String newPassword = TripleDesUtil.encrypt(password);
            String newConfirmPassword = TripleDesUtil.encrypt(confirmPassword);
            String deviceSn = this.deviceDao.getLastSn();
            // The last argument is "0" when channelId is the empty string and "1" otherwise. A
            // null channelId throws at equals; the catch below prints the error, and no request or
            // toast follows.
            ApiRequests.register(
                    new RegisterResponseHandler(this, this, true, account),
                    newPassword, newConfirmPassword, account, deviceSn, AppContext.getInstance().channelId,
                    timestamp, AppContext.getInstance().deviceToken,AppContext.getInstance().sessionToken,AppContext.getInstance().channelId.equals("") ? "0": "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
        registerButton.setOnClickListener(new RegisterClickListener(this));
        loginLink.setOnClickListener(new RegisterClickListener(this));
        extraButton.setOnClickListener(new RegisterClickListener(this));
        agreementLink.setOnClickListener(new RegisterClickListener(this));
        // The u tags make these two labels render underlined.
        agreementLink.setText(Html.fromHtml("<u>示例科技用户协议</u>"));
        loginLink.setText(Html.fromHtml("<u>登录</u>"));
        backButton.setOnClickListener(new RegisterClickListener(this));
    }
}
