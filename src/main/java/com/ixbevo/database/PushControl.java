/*
 * Stores push messages in the PushData table of the shared database, each row keyed by an
 * auto-assigned _id and carrying a millisecond timestamp. getInstance builds one instance on the
 * application context, its own single-thread executor and the shared open helper. Inserts,
 * newest-first reads and expiry deletes run synchronously on the caller's thread. getCreateSql
 * gives the definition the open helper runs on first creation or when an upgrade passes version 2.
 */
package com.ixbevo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PushControl extends DBControl {

	public static enum PushData{
		_id, title, desc, customcontent, time;
		final static String TABLE_NAME = "PushData";
	}
	
	private static final String TAG = "PushControl";
	private static final boolean DEBUG = false;
	// two days in milliseconds
	private static final long TIME_INTERVAL = 172800000L;
	private static PushControl sInstance = null;
	
	protected PushControl(Context context, Executor executor,
			SQLiteOpenHelper mOpenDbHelper) {
		super(context, executor, mOpenDbHelper);
	
	}
	
	public static PushControl getInstance(Context context){
		if(sInstance == null){
			ThreadFactory tf = Executors.defaultThreadFactory();
			final Executor logExecutor = Executors.newSingleThreadExecutor(tf);
			Context appContext = context.getApplicationContext();
			SQLiteOpenHelper openHelper = DbOpenHelper.getInstance(appContext, DB_NAME);
			sInstance = new PushControl(appContext, logExecutor, openHelper);
		}
		
		return sInstance;
	}	
	
	/**
	 * The local PushData enum shadows the data class of the same name, so the parameter uses the
	 * fully qualified class.
	 */
	public boolean insertData(com.ixbevo.weather.data.PushData bi){
		boolean isSuccess = false;
		if(bi != null){
			ContentValues values = new ContentValues();
			
			values.put(PushData.title.name(), bi.getTitle());
			values.put(PushData.desc.name(), bi.getDesc());
			values.put(PushData.customcontent.name(), bi.getCustomcomment());
			values.put(PushData.time.name(), bi.getTime());
			
			try{
				// _id is left for SQLite to assign; a failed insert throws and is reported as
				// false.
				mOpenHelper.getReadableDatabase().insertOrThrow(PushData.TABLE_NAME, null, values);
				isSuccess = true;
			}catch(Exception e){
			}
				
		}
		
		return isSuccess;
	}
	
	public ArrayList<com.ixbevo.weather.data.PushData> getPushData(){
		ArrayList<com.ixbevo.weather.data.PushData> list = new ArrayList<com.ixbevo.weather.data.PushData>();
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		String[] columns = {PushData._id.name(), PushData.title.name(), PushData.desc.name()
				, PushData.customcontent.name(), PushData.time.name() };
		// Ordering by time descending puts the newest message first; PushData.time concatenates as
		// its name, time.
		Cursor c = db.query(PushData.TABLE_NAME, columns, null, null, null, null, PushData.time + " desc");
		if(c != null){
			if (c == null || !c.moveToFirst()) {
	        } else {
	            do {
	            	com.ixbevo.weather.data.PushData data = new com.ixbevo.weather.data.PushData();
	            	data.set_id(c.getInt(c.getColumnIndex(PushData._id.name())));
	            	data.setTitle(c.getString(c.getColumnIndex(PushData.title.name())));
	            	data.setDesc(c.getString(c.getColumnIndex(PushData.desc.name())));
	            	data.setCustomcomment(c.getString(c.getColumnIndex(PushData.customcontent.name())));
	            	// Read as a long, since millisecond timestamps exceed the int range.
	            	data.setTime(c.getLong(c.getColumnIndex(PushData.time.name())));
	            	list.add(data);
	            } while (c.moveToNext());
	        }
	        c.close();
		}
		
		
		return list;
	}
	
	public void deleteOldData(){
		long time = System.currentTimeMillis();
		// Deletes rows older than two days, with the current time inlined as a literal: at now =
		// 1000000000000, a row with time 999800000000 gives 200000000 > 172800000 and is removed.
		String sql = "delete from " + PushData.TABLE_NAME + " where " + time + " - " 
				+ PushData.time.name()
				+ " > " + TIME_INTERVAL;
mOpenHelper.getWritableDatabase().execSQL(sql);
	}

	public static String getCreateSql(){
		StringBuilder sb = new StringBuilder();
		// LONG is not a native SQLite type, so the time column gets numeric affinity and integer
		// timestamps are stored as integers.
		sb.append("CREATE TABLE ").append(PushData.TABLE_NAME).append("(")
			.append(PushData._id.name()).append(" INTEGER PRIMARY KEY,")
			.append(PushData.title.name()).append(" TEXT,")
			.append(PushData.desc.name()).append(" TEXT,")
			.append(PushData.customcontent.name()).append(" TEXT,")
			.append(PushData.time.name()).append(" LONG").append(")");
		return sb.toString();
	}
}
