/*
 * Creates message.db at version 2 with the single messagetbl table that MessageDao writes into.
 */
package com.evdetra.audio.ui.banner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {

	  
	public MessageDbHelper(Context context) {
		 super(context, "message.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase sql) {
	    String createSQL = "create table messagetbl( _id INTEGER PRIMARY KEY AUTOINCREMENT,title text,description text,infoId text,type text,time text,logo text,status INTEGER)";
	    sql.execSQL(createSQL);
	}

	/**
	 * Any version change drops messagetbl and rebuilds it empty, discarding all stored messages.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sql, int oldversion, int newversion) {
		String dropSQL = "drop table if exists messagetbl";
	    sql.execSQL(dropSQL);
	    onCreate(sql);
	}

}
