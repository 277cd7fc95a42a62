/*
 * Public-field user holder; id starts as an empty string, and the other fields start null.
 */
package com.evdetra.audio.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
	public static final String TAG = "UserInfo";
	// 用户ID
	public String id = "";
	// 手机
	public String userPhone;
	// 最后一次登录IP
	public String lastIP;
	// 真实姓名
	public String realName;
	// 账户余额
	public String money;

}
