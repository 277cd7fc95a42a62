/*
 * Opens the local database hxsz_db.db at version 1 and defines its five tables: song list, user
 * info, voice recordings, device manager and download list. DeviceDao, DownListDao and SongListDao
 * each build their own instance and work through it.
 */
package com.evdetra.audio.ui.banner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AudioDbHelper extends SQLiteOpenHelper {
	
	public AudioDbHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		// The factory argument is not passed on; null goes to the superclass, so the default
		// cursor factory is used.
		super(context, "hxsz_db.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists song_list (_id INTEGER PRIMARY KEY AUTOINCREMENT,songId real,songName text,singer text,time integer,type integer)");
		db.execSQL("create table if not exists user_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,userId real,userName text,userPwd text,sex text,img text,age text,address text,phone text,sn text)");
		db.execSQL("create table if not exists voice_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,name text,date text,time integer,url text,serverurl text,voiceid real,uploadid text,uid real)");
		db.execSQL("create table if not exists device_manager (_id INTEGER PRIMARY KEY AUTOINCREMENT,state integer,sncode text,logo text,encode text,islast integer)");
		db.execSQL("create table if not exists down_list (_id INTEGER PRIMARY KEY AUTOINCREMENT,name text,size text,url text)");
	}

	/**
	 * Any version change drops all five tables and recreates them empty, so stored rows are lost
	 * on upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists song_list");
		db.execSQL("drop table if exists user_info");
		db.execSQL("drop table if exists voice_info");
		db.execSQL("drop table if exists device_manager");
		db.execSQL("drop table if exists down_list");
		onCreate(db);
	}

}
