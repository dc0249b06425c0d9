/*
 * Stores and reads widget location records in a WidgetLocation table of the CaiYi.db database,
 * turning each row into a WidgetData object and back. A single shared instance is built lazily
 * from the application context, a single-thread executor and the DbOpenHelper for that file, and
 * all three are handed to DBControl. Lookups, existence checks and updates are keyed by the
 * widgetid column, while single-row deletion is keyed by _id. Reads, inserts, updates and single
 * deletes run synchronously on the caller's thread, and only clearing the table goes through the
 * inherited asynchronous transaction runner.
 */
package com.ixbevo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ixbevo.weather.api.data.WidgetData;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class WidgetLocationControl extends DBControl {
	private static final String TAG = "WidgetLocationControl";
	private static final boolean DEBUG = false;
	private static WidgetLocationControl sInstance = null;
	protected WidgetLocationControl(Context context, Executor executor, SQLiteOpenHelper openhelper) {
	super(context, executor, openhelper);
	}
	
	/**
	 * Creates the instance on the first call only; later calls return it unchanged and ignore
	 * their context argument. The application context is stored rather than the caller's, so
	 * holding the singleton does not keep an activity alive.
	 */
	public static WidgetLocationControl getInstance(Context context) {
        if (sInstance == null) {
            ThreadFactory threadFactory = Executors.defaultThreadFactory();
            Executor executor = Executors.newSingleThreadExecutor(threadFactory);
            Context appContext = context.getApplicationContext();
            SQLiteOpenHelper openhelper = DbOpenHelper.getInstance(appContext,"CaiYi.db");
            sInstance = new WidgetLocationControl(appContext, executor, openhelper);
        }
        return sInstance;
    }
	
	
	
	/**
	 * Reads every row in the order the database returns them, since no ordering is requested.
	 * Returns null, not an empty list, when the table has no rows or the cursor is null, so
	 * callers must check for null before iterating.
	 */
	public ArrayList<WidgetData> getWidgetData() {
	        ArrayList<WidgetData> list = null;
	        SQLiteDatabase readableDatabase = mOpenHelper.getReadableDatabase();
	        String[] columns = {
	        		WidgetLocation._id.name(), 
	        		WidgetLocation.name.name(),            
	        		WidgetLocation.address.name(), 
	        		WidgetLocation.city.name(),
	        		WidgetLocation.lat.name(), 
	        		WidgetLocation.lng.name(),
	        		WidgetLocation.comment.name(),
	        		WidgetLocation.widgetid.name(),
	        		};
	        Cursor cursor_order1 = readableDatabase.query(WidgetLocation.TABLE_NAME, columns, null, null, null, null, null);
	        WidgetData mWidgetData = null;
	        if (cursor_order1 != null) {
	            if (cursor_order1.moveToFirst()) {
	                list = new ArrayList<WidgetData>();
	                do {
	                	mWidgetData = new WidgetData();
	                	// Columns are looked up by enum name on each row, so the mapping still
	                	// holds if the order of the projection array changes.
	                	mWidgetData.set_id(cursor_order1.getInt(cursor_order1.getColumnIndex(WidgetLocation._id.name())));
	                	mWidgetData.setCity(cursor_order1.getString(cursor_order1.getColumnIndex(WidgetLocation.city.name())));
	                	mWidgetData.setAddress(cursor_order1.getString(cursor_order1.getColumnIndex(WidgetLocation.address.name())));
	                	mWidgetData.setName(cursor_order1.getString(cursor_order1.getColumnIndex(WidgetLocation.name.name())));
	                	mWidgetData.setLat(cursor_order1.getString(cursor_order1.getColumnIndex(WidgetLocation.lat.name())));
	                	mWidgetData.setLng(cursor_order1.getString(cursor_order1.getColumnIndex(WidgetLocation.lng.name())));
	                	mWidgetData.setWidgetId(cursor_order1.getInt(cursor_order1.getColumnIndex(WidgetLocation.widgetid.name())));
	                	mWidgetData.setComment(cursor_order1.getString(cursor_order1.getColumnIndex(WidgetLocation.comment.name())));
	                    list.add(mWidgetData);
	                } while (cursor_order1.moveToNext());
	            }
	            cursor_order1.close();
	        }
	        return list;
	    }
	 /**
	  * Despite the parameter name, the match is against the widgetid column, not _id. Only the
	  * first matching row is read, so duplicate widgetid rows beyond the first are never returned.
	  */
	 public WidgetData getWidgetData(int id){
		 	WidgetData mWidgetData = null;
	        SQLiteDatabase readableDatabase = mOpenHelper.getReadableDatabase();
	        String[] columns = {
	        		WidgetLocation._id.name(), 
	        		WidgetLocation.name.name(),            
	        		WidgetLocation.address.name(), 
	        		WidgetLocation.city.name(),
	        		WidgetLocation.lat.name(), 
	        		WidgetLocation.lng.name(),
	        		WidgetLocation.comment.name(),
	        		WidgetLocation.widgetid.name(),
	        		};
	        Cursor cursor_order2 = readableDatabase.query(WidgetLocation.TABLE_NAME, columns, WidgetLocation.widgetid.name()+"=?", new String[] { id+"" }, null, null, null);

	        if (cursor_order2 != null) {
	        	try {
					if (cursor_order2.moveToFirst()) {
						  mWidgetData = new WidgetData();
						  mWidgetData.set_id(cursor_order2.getInt(cursor_order2.getColumnIndex(WidgetLocation._id.name())));
						  mWidgetData.setCity(cursor_order2.getString(cursor_order2.getColumnIndex(WidgetLocation.city.name())));
						  mWidgetData.setAddress(cursor_order2.getString(cursor_order2.getColumnIndex(WidgetLocation.address.name())));
						  mWidgetData.setName(cursor_order2.getString(cursor_order2.getColumnIndex(WidgetLocation.name.name())));
						 	mWidgetData.setLat(cursor_order2.getString(cursor_order2.getColumnIndex(WidgetLocation.lat.name())));
						  mWidgetData.setLng(cursor_order2.getString(cursor_order2.getColumnIndex(WidgetLocation.lng.name())));
						  mWidgetData.setWidgetId(cursor_order2.getInt(cursor_order2.getColumnIndex(WidgetLocation.widgetid.name())));
						  mWidgetData.setComment(cursor_order2.getString(cursor_order2.getColumnIndex(WidgetLocation.comment.name())));
					}
				} catch (Exception e) {
					// Any failure while reading the row is logged and turned into a null result,
					// the same value returned when nothing matches, and the finally block still
					// closes the cursor.
					Log.e(TAG, e.toString());
					mWidgetData = null;
				}finally{
					cursor_order2.close();
				}
				return mWidgetData;
			}
			return mWidgetData;
	    }
	 
	 /**
	  * Returns false for null input or when insertOrThrow fails, and true once the row is written.
	  * _id is not supplied, so its value is left to the table definition.
	  */
	 public boolean insertData(WidgetData widgetData){
	    	boolean isSuccess = false;
	    	if(widgetData!=null){
	    		ContentValues values = new ContentValues();
	    		values.put(WidgetLocation.name.name(), widgetData.getName());
	    		values.put(WidgetLocation.city.name(), widgetData.getCity());
	    		values.put(WidgetLocation.address.name(), widgetData.getAddress());
	    		values.put(WidgetLocation.lat.name(), widgetData.getLat());
	    		values.put(WidgetLocation.lng.name(), widgetData.getLng());
	    		values.put(WidgetLocation.widgetid.name(), widgetData.getWidgetId());
	    		values.put(WidgetLocation.comment.name(), widgetData.getComment());
	    		 try {
			            SQLiteDatabase mSQLiteDatabase = mOpenHelper.getReadableDatabase();
			            mSQLiteDatabase.insertOrThrow(WidgetLocation.TABLE_NAME, null, values);
			            isSuccess = true;
	    		} catch (Exception e) {
		            isSuccess = false;
	    		}
	    	}
	    	return isSuccess;
	    }
	    /**
	     * Rows are matched on widgetid equal to id, and widgetid itself is not among the written
	     * values, so it never changes. The row count from update is ignored: true is returned even
	     * when no row matched, and false only for null input or an exception.
	     */
	    public boolean updateData(WidgetData widgetData,int id){
	    	boolean isSuccess = false;
	    	if(widgetData!=null){
	    		ContentValues values = new ContentValues();
	    		values.put(WidgetLocation.name.name(), widgetData.getName());
	    		values.put(WidgetLocation.city.name(), widgetData.getCity());
	    		values.put(WidgetLocation.address.name(), widgetData.getAddress());
	    		values.put(WidgetLocation.lat.name(), widgetData.getLat());
	    		values.put(WidgetLocation.lng.name(), widgetData.getLng());
	    		values.put(WidgetLocation.comment.name(), widgetData.getComment());
	    		 try {
			            SQLiteDatabase mSQLiteDatabase = mOpenHelper.getReadableDatabase();
			            mSQLiteDatabase.update(WidgetLocation.TABLE_NAME, values, WidgetLocation.widgetid.name()+"=?", new String[] { id+ "" });
			            isSuccess = true;
	    		} catch (Exception e) {
		            isSuccess = false;
	    		}
	    	}
	    	return isSuccess;
	    }
	    /**
	     * True when at least one row has widgetid equal to id. The enum constant is concatenated
	     * directly, which works because an enum's default toString is its name.
	     */
	    public boolean hasData(int id){
	    	boolean isSuccess = false;
	        //判断本地数据里是否有本条数据
	        SQLiteDatabase mSQLiteDatabase = mOpenHelper.getReadableDatabase();
	        Cursor c = mSQLiteDatabase.query(WidgetLocation.TABLE_NAME,
	                null, WidgetLocation.widgetid+"=?", new String[]{id+""}, null, null, null);
	        if (c != null && c.getCount() > 0) {
	            isSuccess =true;
	        }
	        c.close();
	        return isSuccess;
	    }
		
		 /**
		  * Deletes by the _id column rather than widgetid; a null or empty string returns without
		  * touching the database. The value is bound as a parameter instead of being spliced into
		  * the SQL text.
		  */
		 public void deleteWidgetById(String _id) {//删除指定_id的记录
		        if (TextUtils.isEmpty(_id)){
		        	return;
		        }
		        String sql;
		        sql = "delete from " + WidgetLocation.TABLE_NAME + " where " + WidgetLocation._id.name() + " = ?";
			    mOpenHelper.getWritableDatabase().execSQL(sql, new Object[]{_id});
			}
		
	    /**
	     * Schedules deletion of every row through runTransactionAsync and returns without waiting,
	     * so a read made right after this call may still see the old rows. Exceptions raised while
	     * scheduling are caught and discarded.
	     */
	    public void clearWidgetData() {
	        try {
	            runTransactionAsync(new SQLiteTransaction() {
	                @Override
	                protected boolean performTransaction(SQLiteDatabase db) {
	                    db.delete(WidgetLocation.TABLE_NAME, null, null);
	                    return true;
	                }
	            });
	        }catch (Exception e){

	        }
	    }

	    /**
	     * Each constant's name() is used as its column name, so renaming a constant renames the
	     * column these queries expect.
	     */
	    public enum WidgetLocation {
	    	//定位点
	        _id,
	        name,
	        city,
	        address,
	        lat,
	        lng,
	        comment,
	        widgetid;
	        
	        static final String TABLE_NAME = "WidgetLocation";
	    }
}
