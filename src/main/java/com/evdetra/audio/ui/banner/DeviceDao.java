/*
 * Reads and writes the device_manager table in AudioDbHelper's database. Each method opens its own
 * connection, runs one query or a short transaction, and closes the connection in finally. Errors
 * are printed and not rethrown, so callers get null, false, an empty string or nothing instead of
 * an exception. The state and islast columns act as flags across all devices: updateState and
 * updateLast set one sncode's value and reset all the others, and the getLast methods read back a
 * row whose islast is 0.
 */
package com.evdetra.audio.ui.banner;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdetra.audio.entity.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceDao{
	private AudioDbHelper helper ;
	
	public DeviceDao(Context context){
		helper = new AudioDbHelper(context, null);
	}
	
	public List<Device> getDevices() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		List<Device> songLists = null;
		try {
			cursor = db.rawQuery("select _id,state,sncode,logo,encode,islast from device_manager", null);
			// The list is created only for a non-null cursor, so an empty table gives an empty
			// list, while a query that throws gives null.
			if(cursor != null){
				songLists = new ArrayList<Device>();
				while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					int islast = cursor.getInt(cursor.getColumnIndex("islast"));
					String sn = cursor.getString(cursor.getColumnIndex("sncode"));
					String logo = cursor.getString(cursor.getColumnIndex("logo"));
					String encode = cursor.getString(cursor.getColumnIndex("encode"));
					Device device = new Device(id, state, sn, logo, encode, islast);
					songLists.add(device);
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
	
	public void updateState(int state, String sn) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			
			// Both updates run in one transaction: the given sn gets the new state, then every
			// other sncode is set to 0. For example, updateState(1, "A") leaves A at 1 and all
			// other rows at 0. If either update throws, endTransaction rolls both back.
			db.beginTransaction();
			db.execSQL("update device_manager set state=? where sncode=?", new String[]{state+"", sn});
			db.execSQL("update device_manager set state=0 where sncode not in (?) ", new String[]{sn});
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.endTransaction();
			db.close();
		}
	}
	
	public void insert(Device device){
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.execSQL("insert into device_manager values (null,?,?,?,?,?)", 
					new Object[]{device.getState(), device.getSnCode(), device.getLogo(), device.getEnCode(), device.getIslast()});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.close();
		}
	}
	
	public void updateLast(String sn, int islast){
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			// Same pattern, but the others are set to 1. getLastSn reads rows with islast 0, so
			// updateLast(sn, 0) makes sn the value it returns.
			db.execSQL("update device_manager set islast=? where sncode=?", new String[]{islast+"", sn});
			db.execSQL("update device_manager set islast=1 where sncode not in (?) ", new String[]{sn});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.endTransaction();
			db.close();
		}
	}
	
	public boolean exists(String sn) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		boolean result = false;
		try {
			cursor = db.rawQuery("select _id,state,sncode,logo,encode,islast from device_manager where sncode=?", new String[]{sn});
			// Returns true once any row matches; it does not count how many rows share the sncode.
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
	
	public String getLastSn(){
		Cursor cursor = null;
		String res = "";
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			cursor = db.rawQuery("select sncode from device_manager where islast = 0", null);
			// When several rows have islast 0, moveToLast takes the final row the query returns.
			// When none do, the empty-string default is returned.
			if (cursor != null && cursor.moveToLast()) {
				res = cursor.getString(cursor.getColumnIndex("sncode"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			if (cursor != null) {
				cursor.close();
			}
		}
		return res;
	}
	
	public boolean delete(String sn){
		SQLiteDatabase db = helper.getWritableDatabase();
		boolean result = false;
		try {
			db.execSQL("delete from device_manager where sncode=?", new Object[]{sn});
			// True means the statement ran, even if no row had that sncode.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.close();
		}
		return result;
	}
	
	public String getLastEncode(){
		Cursor cursor = null;
		String res = "";
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			// Uses the same row selection as getLastSn but returns the encode column.
			cursor = db.rawQuery("select encode from device_manager where islast = 0", null);
			if (cursor != null && cursor.moveToLast()) {
				res = cursor.getString(cursor.getColumnIndex("encode"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			if (cursor != null) {
				cursor.close();
			}
		}
		return res;
	}
}
