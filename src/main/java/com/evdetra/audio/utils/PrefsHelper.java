/*
 * Reads and writes user, login and app settings in the private "config" shared preferences file.
 * Every method fetches the file again into the static prefs field, and every write ends with a
 * synchronous commit, even when the try block failed part way. Profile numbers are stored as
 * strings and parsed back, while mode, login type and counters are stored as ints. Each save
 * method has a matching getter that reads the same keys and returns a default when a key is
 * absent. The static cachedUser and cachedCredentials are replaced on each load rather than
 * reused.
 */
package com.evdetra.audio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdetra.audio.entity.User;

import java.util.HashMap;
import java.util.Map;

public class PrefsHelper {
	/**
	 * Replaced with a fresh User on every loadUser call; fields set before a parse failure stay
	 * set.
	 */
	private static User cachedUser;

	private static SharedPreferences prefs;
	private static Map<String, String> cachedCredentials;

	/**
	 * 获取登录用户的信息
	 */
	public static User loadUser(Context context) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		try {
			cachedUser = new User();
	
			// Parsing runs in field order and stops at the first failure. With no saved "uid",
			// parseLong("") throws at once and an empty User is returned. With a uid but no "sex",
			// only id, email and name are filled.
			cachedUser.setId(Long.parseLong(prefs.getString("uid", "")));
			cachedUser.setEmail(prefs.getString("email", ""));
			cachedUser.setName(prefs.getString("uname", ""));
			cachedUser.setSex(Integer.parseInt(prefs.getString("sex", "")));
			cachedUser.setTel(prefs.getString("tel", ""));
			cachedUser.setUserLogo(prefs.getString("ulogo", ""));
			cachedUser.setAge(Integer.parseInt(prefs.getString("age", "")));
			cachedUser.setAddress(prefs.getString("address", ""));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("SharedPreUtils", "获取共享参数出错！");
		}
		return cachedUser;
	}

	/**
	 * 保存模式
	 */
	public static void saveModel(Context context, int model) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			editor.putInt("model", model);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("SharedPreUtils", "保存共享参数出错！--用户信息");
		}
		// Commit runs outside the try, so an exception while filling the editor still commits
		// whatever was put before it.
		editor.commit();

	}

	/**
	 * 保存登录用户的信息
	 */
	public static void saveUser(Context context, User user) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			// Numbers become strings by concatenation, so age 25 is stored as "25" and read back
			// by Integer.parseInt in loadUser. A null user throws here, the exception is caught,
			// and the commit carries no changes.
			editor.putString("uid", user.getId() + "");
			editor.putString("email", user.getEmail());
			editor.putString("uname", user.getName());
			editor.putString("sex", user.getSex() + "");
			editor.putString("tel", user.getTel());
			editor.putString("ulogo", user.getUserLogo());
			editor.putString("age", user.getAge() + "");

			editor.putString("address", user.getAddress());

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("SharedPreUtils", "保存共享参数出错！--用户信息");
		}
		editor.commit();

	}

	/**
	 * 保存用户名 密码
	 */
	public static void saveCredentials(Context context, String username,
			String password) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			// loadCredentials passes these values through TripleDesUtil.decrypt, so they must be
			// stored in the form that method reads back.
			editor.putString("username", username);
			editor.putString("password", password);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("SharedPreUtils", "保存共享参数出错！--用户信息");
		}
		editor.commit();

	}

	/**
	 * 保存第三方登录信息
	 */
	public static void saveThirdPartyLogin(
			Context context, String username,
			String password, String taguid, int type) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			// Only types 1, 3 and 4 write anything, each into its own three keys; any other type
			// commits an empty edit.
			switch (type) {
			case 1:
				// 微博
				editor.putString("weiBoUid", username);
				editor.putString("weiBoPwd", password);
				editor.putString("wthridUid", taguid);
				break;
			case 3:
				// 微信
				editor.putString("weiXinUid", username);
				editor.putString("weiXinPwd", password);
				editor.putString("xthridUid", taguid);
				break;
			case 4:
				// 默认
				editor.putString("defaultUid", username);
				editor.putString("defaultPwd", password);
				editor.putString("dthridUid", taguid);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("SharedPreUtils", "保存共享参数出错！--用户信息");
		}
		editor.commit();

	}

	/**
	 * 保存音频播放状态
	 */
	public static void saveAudioState(String currentsheetSid,Context context) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			// A null or empty id leaves the previously saved state untouched.
			if (org.apache.commons.lang.StringUtils.isNotEmpty(currentsheetSid)) {
				editor.putString("audiostate",currentsheetSid);
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("SharedPreUtils", "保存共享参数出错！--用户信息");
		}
		editor.commit();

	}

	/**
	 * 获取用户名密码信息
	 */
	public static Map<String, String> loadCredentials(Context context) {
		// A new map replaces the static one on every call, so callers never see entries from an
		// earlier load.
		cachedCredentials = new HashMap<String, String>();
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		String username = prefs.getString("username", "");
		String password = prefs.getString("password", "");
		try {
			// If either value is missing, both come back empty. Otherwise both are decrypted: an
			// exception from the first decrypt leaves the map empty, and one from the second
			// leaves only username set.
			if (username.equals("") || password.equals("")) {
				cachedCredentials.put("username", "");
				cachedCredentials.put("password", "");
			} else {
				cachedCredentials.put("username",
						TripleDesUtil.decrypt(username));
				cachedCredentials.put("password",
						TripleDesUtil.decrypt(password));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("SharedPreUtils", "获取共享参数出错！");
		}

		return cachedCredentials;
	}

	/**
	 * 获取第三方登录信息
	 */
	public static Map<String, String> loadThirdPartyLogin(
			Context context, int loginType) {
		// This local map hides the static cachedCredentials, which this method leaves unchanged;
		// an unlisted type returns an empty map.
		Map<String, String> cachedCredentials = new HashMap<String, String>();
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		try {
			switch (loginType) {
			case 1:
				// 微薄
				cachedCredentials.put("weiBoUid", prefs
						.getString("weiBoUid", ""));
				cachedCredentials.put("weiBoPwd", prefs
						.getString("weiBoPwd", ""));
				cachedCredentials.put("wthridUid", prefs.getString(
						"wthridUid", ""));
				break;
			case 3:
				// 微信
				cachedCredentials.put("weiXinUid", prefs
						.getString("weiXinUid", ""));
				cachedCredentials.put("weiXinPwd", prefs
						.getString("weiXinPwd", ""));
				cachedCredentials.put("xthridUid", prefs.getString(
						"xthridUid", ""));
				break;
			case 4:
				// 默认
				cachedCredentials.put("defaultUid", prefs.getString(
						"defaultUid", ""));
				cachedCredentials.put("defaultPwd", prefs.getString(
						"defaultPwd", ""));
				cachedCredentials.put("dthridUid", prefs.getString(
						"dthridUid", ""));
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return cachedCredentials;
	}

	/**
	 * 保存记住的用户信息
	 */
	public static void saveRememberedLogin(Context context,
			String rName, String rPwd) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			editor.putString("rName", rName);
			editor.putString("rPwd", rPwd);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("SharedPreUtils", "保存共享参数出错！--用户信息");
		}
		editor.commit();
	}

	/**
	 * 获取模式
	 */
	public static int getModel(Context context) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Defaults to 2 when no mode has been saved.
		int model = prefs.getInt("model", 2);

		return model;
	}

	/**
	 * 保存登录方式
	 */
	public static void saveLoginType(Context context, int lType) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			editor.putInt("loginType", lType);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("SharedPreUtils", "保存共享参数出错！--用户信息");
		}
		editor.commit();
	}

	/**
	 * 获取登录方式
	 */
	public static int getLoginType(Context context) {
		// Defaults to 4, the same value saveThirdPartyLogin uses for its default keys. A stored
		// value of another type makes getInt throw ClassCastException, which is caught and leaves
		// 4.
		int lType = 4;
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		try {
			lType = prefs.getInt("loginType", 4);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return lType;
	}

	/**
	 * 保存即将下载的数据
	 */
	public static void saveDownCount(Context context, int alldownCount) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			editor.putInt("downCount", alldownCount);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("SharedPreUtils", "保存共享参数出错！--用户信息");
		}
		editor.commit();
	}

	/**
	 * 获取即将下载的数量
	 */
	public static int getDownCount(Context context) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// 0 means nothing is pending, both when the key is unset and when the read fails.
		int downCount = 0;
		try {
			downCount = prefs.getInt("downCount", 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return downCount;
	}

	/**
	 * 保存登录的类型
	 */
	public static void saveRememberType(Context context, int rType) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		try {
			editor.putInt("rType", rType);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("SharedPreUtils", "保存共享参数出错！--用户信息");
		}
		editor.commit();
	}

	/**
	 * 获取已保存的登陆信息
	 */
	public static Map<String, String> getRememberedLogin(Context context) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		Map<String, String> cachedLogin = new HashMap<String, String>();
		// An unset name or password comes back as an empty string; null is returned only if
		// reading throws.
		try {
			cachedLogin.put("rName", prefs.getString("rName", ""));
			cachedLogin.put("rPwd", prefs.getString("rPwd", ""));
		} catch (Exception e) {
			e.printStackTrace();

			cachedLogin = null;
		}
		return cachedLogin;
	}

	/**
	 * 获取已保存的登录类型
	 */
	public static int getRememberType(Context context) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// 0 when no remember type has been saved or the stored value is not an int.
		int rType = 0;
		try {
			rType = prefs.getInt("rType", 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rType;
	}

}
