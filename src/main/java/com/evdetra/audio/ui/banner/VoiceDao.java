/*
 * Reads and writes recordings in the voice_info table of a database opened through AudioDbHelper.
 * Each method gets the database and runs one parameterised statement inside a try block. Any
 * exception from the statement is printed rather than thrown, so a failure shows up only as null,
 * false or no change. Lookups rebuild Voice objects by reading each column by its name.
 */
package com.evdetra.audio.ui.banner;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdetra.audio.entity.Voice;

import java.util.ArrayList;
import java.util.List;

public class VoiceDao {
	private AudioDbHelper dbHelper; 
	
	 public VoiceDao(Context context) {  
	        super();  
	        dbHelper = new AudioDbHelper(context, null);  
	 }  
	 
	 public Voice getVoice(int id){
		 // Returns the row whose _id equals id. It returns null when no row matches or the query
		 // fails.
		 SQLiteDatabase	db = dbHelper.getReadableDatabase(); 
		Cursor cursor = null;
		try {  
             cursor = db.rawQuery(  
                    	"select name,date,time,url,serverurl,voiceid,uploadid,uid from voice_info where _id =?", new String[] { id + ""});  
             // Only the first matching row is read.
             if (cursor != null && cursor.moveToFirst()) { 
                 String name = cursor.getString(cursor.getColumnIndex("name"));
                 String date = cursor.getString(cursor.getColumnIndex("date"));
                 String url = cursor.getString(cursor.getColumnIndex("url"));
                 String serverurl = cursor.getString(cursor.getColumnIndex("serverurl"));
                 long  voiceid = cursor.getLong(cursor.getColumnIndex("voiceid"));
                 String uploadid = cursor.getString(cursor.getColumnIndex("uploadid"));
                 long uid = cursor.getLong(cursor.getColumnIndex("uid"));
                 int time = cursor.getInt(cursor.getColumnIndex("time"));
                 return new Voice(id, name, date, time, url, serverurl, voiceid, uploadid, uid);
             }  
         } catch (Exception e) {  
             e.printStackTrace();  
         } finally {
             // The cursor is closed on every path, including the early return of a Voice.
             if (cursor != null)
                 cursor.close();
         }
		return null;
	 }
	 
	 public List<Voice> getVoicesByUid(long uid){
     	 // Returns every row with the given uid, or an empty list when none match. If an exception
     	 // occurs mid-loop, the rows read so far are returned. If the query fails before the list
     	 // is made, the result is null.
     	 SQLiteDatabase	db = dbHelper.getReadableDatabase(); 
     	 Cursor cursor=null;
     	 List<Voice> data=null;
     	try {  
              cursor = db.rawQuery(  
                     	"select _id,name,date,time,url,serverurl,voiceid,uploadid,uid from voice_info where uid =?", new String[] { uid + ""});  
              if (cursor != null ){ 
            	  data=new ArrayList<Voice>();
            	  while( cursor.moveToNext()){
            		  int id = cursor.getInt(cursor.getColumnIndex("_id"));
	            	  String name = cursor.getString(cursor.getColumnIndex("name"));
	                  String date = cursor.getString(cursor.getColumnIndex("date"));
	                  String url = cursor.getString(cursor.getColumnIndex("url"));
	                  String serverurl = cursor.getString(cursor.getColumnIndex("serverurl"));
	                  long  voiceid = cursor.getLong(cursor.getColumnIndex("voiceid"));
	                  String uploadid = cursor.getString(cursor.getColumnIndex("uploadid"));
	                  int time = cursor.getInt(cursor.getColumnIndex("time"));
	                  // uid is taken from the argument rather than the cursor, since the query
	                  // already filters on it.
	                  Voice voice = new Voice(id, name, date,time,url, serverurl, voiceid,uploadid, uid);
	                  data.add(voice);
            	  }
              }  
          } catch (Exception e) {  
              e.printStackTrace();  
          }  finally {
			db.close();
			if (cursor != null)
				cursor.close();
		}  
	 return data;
	 }
	 
	 public void addVoice(Voice voice){  
	        SQLiteDatabase db = dbHelper.getWritableDatabase();  
	        try {  
	            // The values follow the column order the selects use: _id, name, date, time, url,
	            // serverurl, voiceid, uploadid, uid. _id, serverurl and voiceid are given null.
	            db.execSQL("insert into voice_info values (null,?,?,?,?,null,null,?,?)",  
	                    new Object[] { voice.getName(),voice.getDate(),voice.getTime(),voice.getUrl(),voice.getUploadid(),voice.getUid()});  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        } finally {  
	            db.close();  
	        }  
	 } 
	 
	 
	 /**
	  * Sets a new name and url on the row with this _id. An id with no row changes nothing.
	  */
	 public void updateVoice(String name,int id,String url){
		   SQLiteDatabase db = dbHelper.getWritableDatabase(); 
	        try {  
	            db.execSQL("update voice_info set name=?,url=? where _id=?",  
	                    new String[] { name,url,id +""});  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        } finally {  
	            db.close();  
			}
	 }
	 
	 /**
	  * Returns true when at least one row has exactly this name. Returns false when none does or
	  * the query fails.
	  */
	 public boolean hasVoiceNamed(String name){
		 
		 SQLiteDatabase db = dbHelper.getReadableDatabase();
		 Cursor cursor = null;
		 try {
			cursor = db.rawQuery("select _id from voice_info where name =?", new String[]{name});
			if(cursor.moveToFirst())
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			db.close();
			if (cursor != null)
				cursor.close();
			}
		 return false;
	 }
	 
     /**
      * Deletes every row whose _id appears in a comma-separated id string.
      */
     public void deleteVoices(String ids){
		 
		 SQLiteDatabase db = dbHelper.getWritableDatabase(); 
	        try {  
	            // ids is a comma-separated list; each id is bound as its own parameter
	            String[] idArgs = ids == null ? new String[0] : ids.split(",");
	            StringBuilder placeholders = new StringBuilder();
	            for (int i = 0; i < idArgs.length; i++) {
	                // Trimming lets "3, 5" match ids 3 and 5.
	                idArgs[i] = idArgs[i].trim();
	                // One placeholder is added per id. For example, "3,5,8" gives "?,?,?".
	                placeholders.append(i == 0 ? "?" : ",?");
	            }
	            // Only the placeholders are joined into the SQL. The id texts are bound as
	            // parameters.
	            db.execSQL("delete from voice_info where _id in("+placeholders+")", idArgs);
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        } finally {  
	            db.close();  
			}
	 }
}
