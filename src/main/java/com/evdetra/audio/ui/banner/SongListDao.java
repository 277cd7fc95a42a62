/*
 * Keeps a local song list in the song_list table of the AudioDbHelper database, where a song is
 * matched by songId together with a type value. Each method opens and closes its own connection
 * and prints errors instead of throwing them.
 */
package com.evdetra.audio.ui.banner;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdetra.audio.entity.SongList;

import java.util.ArrayList;
import java.util.List;

public class SongListDao {
	private AudioDbHelper helper;

	public SongListDao(Context context) {
		helper = new AudioDbHelper(context, null);
	}

	public int getType(long songId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		int type = 0;
		try {
			// For a songId stored under several types, the type of the first matching row is
			// returned; 0 is returned when nothing matches or the query throws.
			cursor = db.rawQuery("select type from song_list where songId =?",
					new String[] { songId + "" });
			if (cursor.moveToFirst()) {
				type = cursor.getInt(cursor.getColumnIndex("type"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			if (cursor != null) {
				cursor.close();
			}
		}
		return type;
	}

	public List<SongList> getAll() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		List<SongList> songLists = null;
		try {
			cursor = db.rawQuery("select _id,songId,songName,singer,time,type from song_list", null);
			if (cursor != null) {
				songLists = new ArrayList<SongList>();
				// The position given to each SongList counts from 1 in cursor order, so the third
				// row read gets 3.
				int i = 0;
				while (cursor.moveToNext()) {
					long songId = cursor.getLong(cursor.getColumnIndex("songId"));
					String songName = cursor.getString(cursor.getColumnIndex("songName"));
					String singer = cursor.getString(cursor.getColumnIndex("singer"));
					int time = cursor.getInt(cursor.getColumnIndex("time"));
					int type = cursor.getInt(cursor.getColumnIndex("type"));
					SongList songList = new SongList(songId, songName, singer,
							time, ++i, type);
					songLists.add(songList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			if (cursor != null) {
				cursor.close();
			}
		}
		return songLists;
	}

	public void insert(long songId, String songName, String singer, int time,
			int type) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// After the null _id, the values fill songId, songName, singer, time and type in table
			// order. No duplicate check is made here; call exists first if one is needed.
			db.execSQL("insert into song_list values (null,?,?,?,?,?)",
					new Object[] { songId, songName, singer, time, type });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	public boolean exists(long songId, int type) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		boolean result = false;
		try {
			// A match needs both songId and type, so one songId stored under two types counts as
			// two separate entries.
			cursor = db.rawQuery("select _id,songId,songName,singer,time,type from song_list where songId =? and type=?",
							new String[] { songId + "", type + "" });
			if (cursor.moveToFirst()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public void clear() {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Deletes every row but keeps the table; AUTOINCREMENT ids continue from their
			// previous highest value.
			db.execSQL("delete from song_list");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
}
