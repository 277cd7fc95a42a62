/*
 * Static helpers that read manifest meta-data, split comma-separated strings and save a bind flag
 * in the default shared preferences.
 */
package com.evdetra.audio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
	public static String bindFlag="";

	/**
	 * 获取meta-data信息
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getMetaDataValue(Context context, String key) {
		// Stays null for null arguments, when the app has no meta-data or the key is absent, or
		// when the package lookup fails.
		String value = null;
		if (context != null && key != null) {
			try {
				PackageManager packageManager = context.getPackageManager();
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle metaData = null;
				if (null != applicationInfo) {
					metaData = applicationInfo.metaData;
				}
				if (null != metaData) {
					value = metaData.getString(key);
				}
			} catch (PackageManager.NameNotFoundException e) {
				// ignore exception
			}
		}
		return value;
	}

	/**
	 * 拆分带逗号（，）的多个对象
	 * 
	 * @param listStr
	 * @return
	 */
	public static List<String> splitCommaList( String listStr ){
		// Null or empty input yields null, not an empty list.
		if ( listStr == null || listStr.equals("") ){
			return null;
		}
		
		List<String> list = new ArrayList<String>() ;
		int commallIndex = listStr.indexOf( ',' );
		String tempObjID = null;
		
		// Cuts at each comma in turn and keeps empty pieces, because the remainder after the last
		// comma is always added: "a,,b" gives [a, , b] and "a," gives [a, ].
		while ( commallIndex != -1 ){
			tempObjID = listStr.substring( 0 , commallIndex ); 
			list.add( tempObjID );
			listStr = listStr.substring( commallIndex + 1 );
			commallIndex = listStr.indexOf( ',' );
		}
		list.add( listStr );
		return list;
	}
	
	/**
	 * 保存绑定标志
	 */
	public static void saveBindFlag(Context context, boolean has){
		// Stored as the string "ok" or "not" under key bind_flag; commit writes synchronously
		// before returning.
		String flag;
		if(has){
			flag = "ok";
		}else{
			flag = "not";
		}
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("bind_flag", flag);
		editor.commit();
	}
}
