/*
 * Handles email/password login and third-party login through ShareSDK for Sina Weibo and WeChat.
 * Email login reads the two fields, encrypts the password with TripleDesUtil and calls
 * ApiRequests.login. Third-party login authorizes a platform; thirdPartyLogin then takes the
 * platform's user JSON and sends it to ApiRequests.thirdLogin. parseThirdInfo turns that JSON into
 * an id, nickname, avatar and derived password. onLoginResult handles the outcome: it stores the
 * user in AppContext and encrypted credentials in PrefsHelper, then closes the activity. The
 * loginType field is shared state: the platform methods set it before authorization, and
 * parseThirdInfo reads it to pick the JSON keys.
 */
package com.evdetra.audio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.bean.DataBean;
import com.evdetra.audio.entity.ThridLoginInfo;
import com.evdetra.audio.ui.base.BaseActivity;
import com.evdetra.audio.ui.banner.DeviceDao;
import com.evdetra.audio.utils.ActivityStackManager;
import com.evdetra.audio.utils.AppContext;
import com.evdetra.audio.utils.LoadingDialog;
import com.evdetra.audio.utils.PrefsHelper;
import com.evdetra.audio.utils.TripleDesUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	Context context = LoginActivity.this;
	private EditText emailEdit;
	private EditText passwordEdit;
	private TextView registerText;
	private RelativeLayout titleLayout;
	private Button loginButton;
	private TextView titleText;
	private ImageButton backButton;
	ImageButton rememberButton;
	private TextView wechatButton;
	String account;
	String pwd;
	DataBean dataBean;
	private ImageView qqLoginView;
	/**
	 * 4 matches no case in parseThirdInfo. loginWithSina sets 1 and loginWithWechat sets 3, and
	 * parseThirdInfo also handles 2.
	 */
	int loginType = 4;
	private ImageView weiboLoginView;
	private boolean loggingIn = false;
	String thirdPassword;
	DeviceDao deviceHelper;
	/**
	 * Counts failed results since the last success, which resets it to 0.
	 */
	int loginFailCount = 0;

	Handler handler = new LoginResultHandler(this);

	/**
	 * Remember type 0 stores only the encrypted account, with an empty password; any other type
	 * stores both encrypted. If encryption throws, the error is printed and nothing is saved.
	 */
	void saveAccount(String account, String pwd) {
		try {
			// 是否记住了密码
			if (PrefsHelper.getRememberType(context) == 0) {
				PrefsHelper.saveRememberedLogin(context,
						TripleDesUtil.encrypt(account), "");
			} else {
				PrefsHelper.saveRememberedLogin(context,
						TripleDesUtil.encrypt(account),
						TripleDesUtil.encrypt(pwd));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Credentials are written only while AppContext.isLoading is false; the login type and user
	 * are saved either way.
	 */
	void onLoginResult(boolean ret, int loginType) {
		if (ret) {
			LoadingDialog.dismissLoading();

			AppContext.getInstance().currentUser = dataBean.getUserInfo();
			Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
			loginFailCount = 0;

			try {
				if (!AppContext.getInstance().isLoading) {
					PrefsHelper
							.saveCredentials(context,
									TripleDesUtil.encrypt(account),
									TripleDesUtil.encrypt(pwd));
				}
				PrefsHelper.saveLoginType(context, loginType);

				PrefsHelper.saveUser(context, dataBean.getUserInfo());
				// Uses the static MainActivity.musicService. If it is null, the
				// NullPointerException lands in the catch below and finishActivity is not reached.
				MainActivity.musicService.getService().enableSoundMode();
				ActivityStackManager.getInstance().finishActivity(this);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// The failure toast and dialog dismissal wait until the count passes 3. Failures one
			// to three leave the loading dialog showing; the fourth dismisses it.
			loginFailCount++;
			if (loginFailCount > 3) {
				LoadingDialog.dismissLoading();
				Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * A null platform does nothing. Any existing valid authorization is removed before showUser is
	 * called, and ThirdPartyAuthListener receives the platform's callbacks.
	 */
	private void loginWithPlatform(Platform plat) {
		if (plat != null) {
			Log.i("test", plat.isValid() + "------->isValid");

			if (plat.isValid()) {
				Log.i("test", plat.getDb().getUserId());
				plat.removeAccount();
			}

			plat.setPlatformActionListener(new ThirdPartyAuthListener(this));
			plat.SSOSetting(true);
			plat.showUser(null);
		}
	}

	/**
	 * The keys depend on loginType: case 1 reads id, name and avatar_hd, while cases 2 and 3 read
	 * openid, nickname and headimgurl. The password is the id's last eight characters, so
	 * "1234567890" gives "34567890". An id shorter than eight makes substring throw
	 * StringIndexOutOfBoundsException, which this catch does not handle. A missing JSON key
	 * returns the info with only the fields set before it.
	 */
	private ThridLoginInfo parseThirdInfo(JSONObject json) {
		ThridLoginInfo info = new ThridLoginInfo();
		try {
			switch (loginType) {
			case 1:
				String uid = json.getString("id");
				String pwd = uid.substring((uid.length() - 8), uid.length());
				info.setThirdId(uid);
				info.setNickName(json.getString("name"));
				info.setUserLogo(json.getString("avatar_hd"));

				Log.i("test", json.getString("avatar_hd") + "---用户头像");
				info.setPassword(pwd);

				break;
			case 2:
				String openid = json.getString("openid");
				String qqpwd = openid.substring((openid.length() - 8),
						openid.length());
				info.setThirdId(openid);
				info.setNickName(json.getString("nickname"));
				info.setUserLogo(json.getString("headimgurl"));
				info.setPassword(qqpwd);
				break;
			case 3:
				String wxid = json.getString("openid");
				String wxpwd = wxid.substring((wxid.length() - 8),
						wxid.length());
				info.setThirdId(wxid);
				info.setNickName(json.getString("nickname"));
				info.setUserLogo(json.getString("headimgurl"));
				info.setPassword(wxpwd);
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * encode is "0" when the stored serial number is empty, else "1". If encryption fails, enSn
	 * stays empty and the request still goes out.
	 */
	public void thirdPartyLogin(JSONObject json) {
		Log.i("test", json.toString() + "---json");
		LoadingDialog.showLoading(LoginActivity.this, "正在加载...");
		long currentTime = System.currentTimeMillis();
		String sn = deviceHelper.getLastSn();

		String enSn = "";
		try {
			enSn = TripleDesUtil.encrypt(sn);
		} catch (Exception e) {

			e.printStackTrace();
		}
		// sessionToken goes out as the deviceId argument and deviceToken as versionName.
		String deviceId = AppContext.getInstance().sessionToken;
		String versionName = AppContext.getInstance().deviceToken;
		String encode = sn.equals("") ? "0" : "1";

		// Each call parses the JSON again with the current loginType; the derived password is also
		// kept in thirdPassword.
		String uid = parseThirdInfo(json).getThirdId();
		String nicName = parseThirdInfo(json).getNickName();
		String userLogo = parseThirdInfo(json).getUserLogo();
		thirdPassword = parseThirdInfo(json).getPassword();

		ApiRequests.thirdLogin(
				new ThirdPartyLoginCallback(this, this, false, uid), currentTime,
				encode, sn, enSn, uid, loginType, nicName, userLogo,
				thirdPassword, versionName, deviceId);
	}

	/**
	 * 新浪微博登录
	 */
	final void loginWithSina() {
		ShareSDK.initSDK(this);
		Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		loginType = 1;
		loginWithPlatform(platform);
	}

	/**
	 * 微信登录
	 */
	final void loginWithWechat() {
		ShareSDK.initSDK(this);
		Platform platform = ShareSDK.getPlatform(Wechat.NAME);
		loginType = 3;
		loginWithPlatform(platform);
	}

	/**
	 * Uses the same convention as saveAccount: type 0 means only the account is remembered.
	 */
	private void updateRememberIcon() {
		if (PrefsHelper.getRememberType(context) == 0) {
			rememberButton.setImageResource(R.drawable.remember_icon2);
		} else {
			rememberButton.setImageResource(R.drawable.remember_icon);
		}
	}

	/**
	 * 获取本地保存的账号和密码
	 */
	public void restoreSavedAccount() {
		// Reads the encrypted pair PrefsHelper keeps under "rName" and "rPwd" and decrypts each
		// non-empty one into its field. A missing key gives null, whose equals call throws into
		// the catch.
		Map<String, String> map = PrefsHelper.getRememberedLogin(context);
		if (map != null) {
			String name = map.get("rName");
			String pwd = map.get("rPwd");

			try {
				if (!name.equals(""))
					emailEdit.setText(TripleDesUtil.decrypt(name));

				if (!pwd.equals(""))
					passwordEdit.setText(TripleDesUtil.decrypt(pwd));
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * Checks the raw text, so a value of only spaces passes; login trims the account afterwards.
	 */
	final boolean validateInput() {
		// 输入验证
		if (emailEdit.getText().toString().equals("")) {
			Toast.makeText(context, "邮箱地址不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (passwordEdit.getText().toString().equals("")) {
			Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		// All clickable views get LoginClickListener instances. The DeviceDao created at the end
		// supplies the last serial number to both login paths.
		emailEdit = (EditText) findViewById(R.id.et_email);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		registerText = (TextView) findViewById(R.id.tv_register);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
		titleLayout.setBackgroundResource(R.drawable.title_transparency);
		loginButton = (Button) findViewById(R.id.btn_login);
		titleText = (TextView) findViewById(R.id.title_text);
		wechatButton = (Button) findViewById(R.id.btn_wechat);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		qqLoginView = (ImageView) findViewById(R.id.iv_qqlogin);
		qqLoginView.setOnClickListener(new LoginClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		rememberButton = (ImageButton) findViewById(R.id.btn_rember);
		weiboLoginView = (ImageView) findViewById(R.id.iv_weibologin);
		rememberButton.setOnClickListener(new LoginClickListener(this));
		weiboLoginView.setOnClickListener(new LoginClickListener(this));
		wechatButton.setOnClickListener(new LoginClickListener(this));
		backButton.setOnClickListener(new LoginClickListener(this));
		registerText.setOnClickListener(new LoginClickListener(this));
		findViewById(R.id.login_forgetpwd).setOnClickListener(new LoginClickListener(this));
		titleText.setText(getResources().getText(R.string.text_login));

		deviceHelper = new DeviceDao(this);
	}

	/**
	 * 登录处理
	 */
	public void login() {
		try {
			// Any exception, including one from encryption, is printed by the catch below; the
			// loading dialog shown here is not dismissed in that path.
			LoadingDialog.showLoading(LoginActivity.this, "正在加载...");

			long currentTime = System.currentTimeMillis();
			account = emailEdit.getText().toString().trim();
			pwd = passwordEdit.getText().toString();
			String epwd = TripleDesUtil.encrypt(pwd);
			String deviceId = AppContext.getInstance().sessionToken;
			String versionName = AppContext.getInstance().deviceToken;
			String sn = deviceHelper.getLastSn();
			// With an empty channelId or an empty serial, encode is "0" and the request sends an
			// empty xid and sn. With both present it is "1", and the encrypted serial goes out as
			// xid.
			String encode = AppContext.getInstance().channelId.equals("")
					|| sn.equals("") ? "0" : "1";

			LoginCallback loginCallback = new LoginCallback(this, this, false);

			if (encode.equals("0")) {
				ApiRequests.login(loginCallback, account, epwd, currentTime,
						"", "", versionName, deviceId, encode);
			} else {
				String xid = TripleDesUtil.encrypt(sn);
				ApiRequests.login(loginCallback, account, epwd, currentTime,
						xid, sn, versionName, deviceId, encode);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// initViews must run first: restoreSavedAccount writes into the edit fields, and
		// updateRememberIcon uses rememberButton.
		initViews();
		restoreSavedAccount();
		updateRememberIcon();

	}

}
