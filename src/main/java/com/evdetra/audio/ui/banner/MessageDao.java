/*
 * Inserts a MessageBean as a row of messagetbl in MessageDbHelper's message.db and returns the new
 * row id.
 */
package com.evdetra.audio.ui.banner;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdetra.audio.bean.MessageBean;

public class MessageDao {

	private MessageDbHelper helper;
	private String tableName = "messagetbl";
	
	public MessageDao(Context context) {
		helper = new MessageDbHelper(context);
	}
	
	public long insert(MessageBean messagtbl){
		SQLiteDatabase db = null;
		long rawId = 0;
		try {
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("title", messagtbl.title);
			values.put("description", messagtbl.description);
			values.put("type", messagtbl.type);
			values.put("infoId", messagtbl.infoId);
			values.put("time", messagtbl.time);
			values.put("logo",messagtbl.logo);
			// Every new message starts with status 0.
			values.put("status",0);
			// db.insert returns -1 when the insert fails; if an exception is thrown instead, rawId
			// stays at 0.
			rawId = db.insert(tableName, null, values);
			
		} catch (Exception e) {
		}	finally {
			if (db != null) {
				db.close();
			}
		}
		return rawId;
	}
}
