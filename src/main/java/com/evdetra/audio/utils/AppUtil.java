/*
 * Static helpers and app-wide mutable state for an Android audio app: formatting, version lookups,
 * network and click checks, and the startup login chain. autoLogin reads saved credentials from
 * PrefsHelper by login mode and passes them to login or openFireLogin. login fills in a
 * device-derived guest account when no name is stored, then calls loginWithType. Both
 * loginWithType and openFireLogin sign the request with the last device serial from DeviceDao only
 * when AppContext's channelId is non-empty. The response callbacks finish the chain and call back
 * into setPushTag and sendLoginSuccessBroadcast. Any caller reads and writes the public static
 * fields with no synchronization.
 */
package com.evdetra.audio.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.evdetra.audio.R;
import com.evdetra.audio.api.ApiRequests;
import com.evdetra.audio.entity.Song;
import com.evdetra.audio.ui.banner.DeviceDao;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 工具类
 *
 */
public class AppUtil {
	/**
	 * Time in ms of the last click isFastClick accepted; starting at 0 makes the first click
	 * always accepted, since the elapsed time is then far above 1000.
	 */
	private static long lastClickTime = 0l;	//点解最后的时间
	public static boolean isDebug=false;
	public static boolean isPushEnabled=false;
public static boolean isSyncing=false; 
public static boolean isPlaying=false; 
public static Song currentSong=null; 		 //当前播放歌曲对象
public static String durationText;
public static String positionText;
public static String speakerVersion;	 //音响固件版本(fw2 "-"之前), VersionCallback 写入
public static String elapsedTime;
public static int currentProgress=0;
public static int sessionType = 0;
	public static int  networkState = 0;
	public static boolean isRegistered=false;
	public static int loginMode=0;
	public static int playMode=0;

	/**
	 * 像素转换
	 *
	 * @param dp
	 *            dp值
	 * @return int
	 */
	public static int dpToPx(final float dp) {
		// Scales by the system display density and truncates toward zero, e.g. 10dp at density
		// 2.75 gives 27.5, returned as 27px.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * 加载网络图片
	 *
	 * @param url
	 *            图片地址
	 * @return Bitmap
	 */
	public static Bitmap loadBitmap(String url) {
		// Returns null when the URL is malformed, the connection fails or the data isn't a
		// decodable image, because every exception is caught and printed. It does network I/O on
		// the calling thread, which Android forbids on the main thread.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		Log.i("test", url);
		try {
			// 创建URL
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// If parsing failed, myFileUrl is still null here; the exception that follows is caught
		// below, so the method returns null.
		try {
			// 创建链接
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();

			InputStream inputStream = conn.getInputStream();
			// 加载数据
			bitmap =  BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 获取应用版本名
	 *
	 * @param context
	 *            context
	 * @return String
	 */
	public static String getVersionName(Context context) {
		String version;
		try {
			PackageInfo p = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = p.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Fallback used when the package manager can't find this package: the bundled version
			// string resource.
			version = context.getString(R.string.version);
		}
		return version;
	}

	/**
	 * 获取应用版本号
	 *
	 * @param context
	 *            context
	 * @return int
	 */
	public static int getVersionCode(Context context) {
		// Stays 0 if the package lookup fails, so 0 means the code could not be read.
		int version = 0;
		try {
			PackageInfo p = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = p.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}


	/** 格式化时间 */
	public static String formatTime(int time) {
		// Takes whole seconds and pads minutes and seconds to two digits, e.g. 125 gives "02:05".
		// Minutes don't wrap into hours, so 3725 gives "62:05".
		StringBuffer sb = new StringBuffer();
		int m = time / 60;// 分钟
		int s = time % 60;// 秒

		if (m < 10) {
			sb.append("0" + m+ ":");
		} else {
			sb.append(m+ ":");
		}

		if (s < 10) {
			sb.append("0" + s);
		} else {
			sb.append(s);
		}

		return sb.toString();
	}
	/** 单位换算 */
	public static String formatMegabytes(long size) {
		// Converts bytes to MiB, formats with six decimals, then cuts to two decimals without
		// rounding, e.g. 1572864 gives "1.500000", which becomes "1.50M". 1048575 gives
		// "0.999999", which becomes "0.99M", not "1.00M".
		String str = "";
		float _size = (float) 1024 * 1024;
		float _s = (float) size;
		float s = _s / _size;
		// Locale.US makes the decimal separator a '.', so the indexOf below always finds it.
		String _str = String.format(Locale.US, "%.6f", s);
		int d = _str.indexOf(".");
		// The appended zeros only ensure the string is long enough for the cut to two decimals.
		str = _str + "000";
		str = str.substring(0, d + 3);
		str += "M";
		return str;
	}

	/**
	 * 是否快速点击（防止多次点击执行两次操作用的）
	 *
	 * @return boolean
	 */
	public static boolean isFastClick() {
		// Returns true for a click under 1000 ms after the last accepted one. Only an accepted
		// click moves lastClickTime, so with an accepted tap at t, taps at t+400 and t+900 are
		// blocked and t+1100 is accepted. An elapsed time of 0 or less, such as after a clock
		// change, counts as accepted.
		boolean flag = true;
		long currentClickTime = System.currentTimeMillis();
		long elapsedTime = currentClickTime - lastClickTime;
		if (0 < elapsedTime && elapsedTime < 1000)
			flag = true;
		else {
			flag = false;
			lastClickTime = currentClickTime;
		}
		return flag;
	}
	/**
	 * 判断是否登录
	 *
	 * @return boolean
	 */
	public static boolean isLoggedIn() {
		final AppContext appContext = AppContext.getInstance();
		return appContext.currentUser != null;
	}
	/**
	 * 判断是否登出
	 *
	 * @return boolean
	 */
	public static boolean isLoggedOut(Context context) {
		final AppContext appContext = AppContext.getInstance();
		return appContext.currentUser == null;
	}
	/** 判断显示隐藏 */
	public static boolean isTopActivity(Context context, String clsName) {
		// Compares package names, not class names: returns true when some task among up to 100
		// returned by getRunningTasks has both its top and base activity in the package given as
		// clsName.
		boolean flag = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
			if (taskInfo.topActivity.getPackageName().equals(clsName)) {
				if (taskInfo.baseActivity.getPackageName().equals(clsName)) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	/**
	 * Clears the current song, progress and elapsed text; durationText, positionText and isPlaying
	 * are left as they are.
	 */
	public  static void resetPlayer(){
		currentSong=null;
		currentProgress=0;
		elapsedTime="00:00";
		}
	/**
	 * 判断wifi是否被开启
	 * @param context
	 * @return boolean
	 */
	public static boolean isWifiAvailable(Context context) {
		 // Returns false for a null context or when no Wi-Fi network info exists. isAvailable
		 // means a Wi-Fi connection is possible, not that one is active.
		 if(context!=null){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (info != null) {
			return info.isAvailable();
		}
		 }
		return false;
	}
	/**
	 * 获取当前用户ID
	 * @param context
	 */
	public static long getCurrentUid(Context context)
	{
		//uId的获取
		long uId=0l;
		// A logged-in user's id takes priority. Otherwise the stored third-party uid for the
		// current login type is parsed: types 1, 3 and 4 read wthridUid, xthridUid and dthridUid,
		// and an empty string gives 0. Any other type, including 2, returns 0.
		Map<String,String> loginInfo=PrefsHelper.loadThirdPartyLogin(context, PrefsHelper.getLoginType(context));
		//先判断user会否存在
	if(AppContext.getInstance().currentUser!=null)
	{
		uId=AppContext.getInstance().currentUser.getId();
	}
	else
	{
		switch (PrefsHelper.getLoginType(context)) {
		case 1:
			if(loginInfo.get("wthridUid").equals(""))
			{
				uId=0l;
			}
			else
			{
			// A non-numeric stored value makes parseLong throw NumberFormatException out of this
			// method; nothing here catches it.
			uId=Long.parseLong(loginInfo.get("wthridUid"));
			}
			break;
		case 3:
			if(loginInfo.get("xthridUid").equals(""))
			{
				uId=0l;
			}
			else
			{
			uId=Long.parseLong(loginInfo.get("xthridUid"));
			
			}
			break;
		case 4:
			if(loginInfo.get("dthridUid").equals(""))
			{
				uId=0l;
			}else
			{
			uId=Long.parseLong(loginInfo.get("dthridUid"));
			
			}
			break;
		default:
			break;
		}
	}
	Log.i("test",uId+"当前取到的UId");
	return uId;
	}
	/***
	 * 按企业ID设置推送Tag
	 * @param context
	 */
	public static void setPushTag(Context context,long companyId)
	{
		String tag="";
		// A company id of 0 means no company, so no tag is set; otherwise a single tag is built,
		// e.g. "company_42" for id 42. Push errors are logged and swallowed.
		if(companyId!=0)
		{
			tag="company_"+companyId;
		try {
			PushManager.setTags(context,AppUtils.splitCommaList(tag));
			Log.i("test", "设置了Tag");
		} catch (Exception e) {
			Log.i("test", "设置了Tag异常");
			e.printStackTrace();
		}
		}
	}
	/**
	 * 按登录模式自动登录
	 * @param context
	 */
public static void autoLogin(int loginMode,Context context,DeviceDao deviceDao)
{
	// Modes 1–3 first restore currentUser from prefs. Mode 2 sends the saved username and password
	// through openFireLogin, and modes 1 and 3 send saved third-party credentials through login;
	// all three send only when channelId is non-empty. Mode 4 (guest) does not restore
	// currentUser. It is skipped only when a guest uid is stored but channelId is empty, so a
	// first guest login goes ahead without a channelId. Other modes do nothing.
	String uName = null;
	String uPwd=null;
	switch (loginMode) {
	case 2:
AppContext.getInstance().currentUser = PrefsHelper.loadUser(context);	
uName = PrefsHelper.loadCredentials(context).get("username");
uPwd = PrefsHelper.loadCredentials(context).get("password");
//登录openFire服务器
if(!AppContext.getInstance().channelId.equals(""))
{
openFireLogin(uName,uPwd,context,deviceDao);
}
		break;
	case 1:
		AppContext.getInstance().currentUser = PrefsHelper.loadUser(context);
		uName=PrefsHelper.loadThirdPartyLogin(context,loginMode).get("weiBoUid");
		uPwd=PrefsHelper.loadThirdPartyLogin(context,loginMode).get("weiBoPwd");
		Log.i("test",uName+"----login----");
		if(!AppContext.getInstance().channelId.equals(""))
		{
		login(uName,uPwd,loginMode,context,deviceDao);
		}
		break;
	case 3:
		AppContext.getInstance().currentUser = PrefsHelper.loadUser(context);
		uName=PrefsHelper.loadThirdPartyLogin(context,loginMode).get("weiXinUid");
		uPwd=PrefsHelper.loadThirdPartyLogin(context,loginMode).get("weiXinPwd");
		if(!AppContext.getInstance().channelId.equals(""))
		{
		login(uName,uPwd,loginMode,context,deviceDao);
		}
		break;
	case 4:
		uName=PrefsHelper.loadThirdPartyLogin(context,loginMode).get("defaultUid");
		uPwd=PrefsHelper.loadThirdPartyLogin(context,loginMode).get("defaultPwd");
		if(!uName.equals("")&&AppContext.getInstance().channelId.equals(""))
		{
			//已有账号但没有channelId时不登录
		}
		else{
		login(uName,uPwd,loginMode,context,deviceDao);
		}
		break;
	default:
		break;
	}
}
	
	/**登录成功后发出广播
	 * @param context
	 */
	static void sendLoginSuccessBroadcast(Context context) {
		// Sent as an implicit broadcast with no extras; receivers match it by this action string
		// alone.
		Intent intent = new Intent();
		intent.setAction("com.evdetra.audio.receiver.BROADCAST_SUCC");
		context.sendBroadcast(intent);
	}
	public static String getDeviceId2(Context context) {
		// Requires the READ_PHONE_STATE permission and can return null, e.g. on devices without
		// telephony; login then falls back to generateUuid.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		return imei;
	}
	private static String generateUuid() {  
		String uuidString = UUID.randomUUID().toString();     
		// Removes the four hyphens from the 36-character UUID string, leaving 32 hex characters.
		return uuidString.substring(0,8) + uuidString.substring(9,13) + uuidString.substring(14,18) + uuidString.substring(19,23) + uuidString.substring(24); 
	}
	/*************用户登录接口*start*************/
	
	public static void loginWithType(int type,String uName,String uPwd,Context context,DeviceDao deviceDao) throws UnsupportedEncodingException, 
	InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, 
	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		//获取当前时间
		long nowTime=System.currentTimeMillis();
		String token=AppContext.getInstance().sessionToken;
		String deviceToken=AppContext.getInstance().deviceToken;
		// sign "0" sends the request unsigned, with empty challenge code and hskey. When channelId
		// is set, the last device serial becomes the challenge code, its 3DES encryption becomes
		// hskey, and sign becomes "1".
		String sign="0";
		String challengeCode="";
		String hskey="";
		if(!AppContext.getInstance().channelId.equals(""))
		{
			challengeCode=deviceDao.getLastSn();
			Log.i("test", challengeCode+"登录的sn");
			hskey=TripleDesUtil.encrypt(challengeCode);
			sign="1";
		}
		// The callback keeps the account, password and type so it can save them to prefs once the
		// server accepts the login.
		UserLoginCallback callback=new UserLoginCallback(context, false, context,uName,uPwd,type,deviceDao);
		if(sign.equals("0"))
		{
			ApiRequests.thirdLogin(callback, nowTime, sign, "", "", uName, type, "", "", uPwd, deviceToken, token);
		}
		else{
			ApiRequests.thirdLogin(callback, nowTime, sign, challengeCode, hskey, uName, type, "", "", uPwd, deviceToken, token);
  
		}
		}
	/**
	 * 用户一键登录/游客登录接口
	 */
	public static void  login(String uName,String uPwd,int type,Context context,DeviceDao deviceDao)
	{
		System.out.println("---------");
		// For an empty uName, the guest account name is the MD5 of the device id, or of a random
		// UUID when the device id is null.
		String androidid=null;
	androidid=getDeviceId2(context);
	if(androidid==null)
	{
		androidid=generateUuid();
	}
	System.out.println(androidid+"");
	if(uName.equals(""))
	{
		uName=Md5Utils.md5(androidid);
	}
	// Only an empty name leaves the password empty. Any non-empty name replaces the passed
	// password with its last 8 characters, e.g. a name ending "a1b2c3d4" gives password
	// "a1b2c3d4", even when saved credentials were passed in.
	if(uName.equals(""))
	{
		uPwd="";
	}else{
		uPwd=uName.substring(uName.length()-8, uName.length());
	}
	try {
		 Log.i("test",uName+"uName <--> uPwd");
		 // Encryption exceptions from loginWithType are printed and swallowed, so a failed attempt
		 // sends nothing and reports nothing to the user.
		 loginWithType(type,uName, uPwd, context,deviceDao);
	} catch (Exception e) {
		e.printStackTrace();
	}
	} 
	/**
	 * OpenFire登录
	 */
	public static void openFireLogin(String uName,String uPwd,Context context,DeviceDao deviceDao)
	{
		 //openFire登录
		long nowTime;
		// 3des加密
			
		try {
			  nowTime=System.currentTimeMillis();
			// The password is always 3DES-encrypted into hskey. As in loginWithType, the serial
			// challenge and its encryption are sent only when channelId is non-empty; otherwise
			// both are empty and sign is "0".
			String hskey=TripleDesUtil.encrypt(uPwd);
			String token=AppContext.getInstance().sessionToken;
			String deviceToken=AppContext.getInstance().deviceToken;
			String sn="";
			String challengeCode="";
			// The password, not the user name, is passed as the callback's account, and the
			// callback later hands it to requestWithCallback.
			OpenFireLoginCallback callback2=new OpenFireLoginCallback(context, false, context, uPwd, deviceDao);
			String sign="1";
			if(AppContext.getInstance().channelId.equals(""))
				{
				challengeCode="";
				sn="";
				sign="0";
				}
			else
			{
				sign="1";
				challengeCode=deviceDao.getLastSn();
				sn=TripleDesUtil.encrypt(challengeCode);
			}
			ApiRequests.login(callback2, uName, hskey, nowTime, sn, challengeCode, deviceToken, token, sign);
			} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
