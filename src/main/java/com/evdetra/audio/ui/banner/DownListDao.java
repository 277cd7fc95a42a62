/*
 * Reads and writes the down_list table in the AudioDbHelper database. Lookups go by name and
 * removal goes by url. Each call opens and closes its own connection, and errors are printed
 * rather than thrown.
 */
package com.evdetra.audio.ui.banner;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdetra.audio.entity.DownList;

import java.util.ArrayList;
import java.util.List;

public class DownListDao {
	private AudioDbHelper helper;
	
	public DownListDao(Context context) {
		helper = new AudioDbHelper(context, null);
	}
	
	public List<DownList> getAll(){
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		List<DownList> songLists = null;
		try {
			cursor = db.rawQuery("select _id,name,size,url from down_list", null);
			// An empty table yields an empty list; null comes back only if the query throws before
			// the list is made.
			if(cursor != null){
				songLists = new ArrayList<DownList>();
				while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String size = cursor.getString(cursor.getColumnIndex("size"));
					String url = cursor.getString(cursor.getColumnIndex("url"));
					DownList downList = new DownList(id, name, size, url);
					songLists.add(downList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.close();
			if(cursor != null){
				cursor.close();
			}
		}
		return songLists;
	}
	
	public void insert(DownList downList){
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// The null first value lets _id autoincrement; the parameters fill name, size and url
			// in table order.
			db.execSQL("insert into down_list values (null,?,?,?) ", new Object[]{downList.getName(), downList.getSize(), downList.getUrl()});
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.close();
		}
	}
	
	public boolean deleteByUrl(String url){
		SQLiteDatabase db = helper.getWritableDatabase();
		boolean result = false;
		try {
			// Removes every row with that url; true means the statement ran, not that a row was
			// removed.
			db.execSQL("delete from down_list where url=?", new Object[]{url});
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.close();
		}
		return result;
	}
	
	public boolean existsByName(String name){
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		boolean result = false;
		try {
			// Existence is checked by name, not by url.
			cursor = db.rawQuery("select _id,name,size,url from down_list where name=?", new String[]{name});
			if (cursor.moveToFirst()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.close();
			if(cursor != null){
				cursor.close();
			}
		}
		return result;
	}
}
