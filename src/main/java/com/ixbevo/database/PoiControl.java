/*
 * Stores point-of-interest records (PoiInfo) in a table named banner inside the shared database.
 * getInstance builds one instance bound to the application context, a single-thread executor and
 * the shared open helper. Inserts, reads, lookups by address and deletes by id run synchronously
 * on the caller's thread, while clearing the table goes through the executor. getCreateSql
 * supplies the table definition that the shared open helper runs on first creation.
 */
package com.ixbevo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixbevo.weather.api.data.PoiInfo;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PoiControl extends DBControl{

	private static final String TAG = "PoiControl";
	private static final boolean DEBUG = false;
	private static PoiControl sInstance = null;
	public static enum PoiInfoData{
		/**
		 * Constant names double as column names through name(), so renaming one changes the schema
		 * and every query.
		 */
		_id, name, city, address, lat, lng, phoneNum, postCode, comment;
		
		final static String TABLE_NAME = "banner";
	}
	
	protected PoiControl(Context context, Executor executor,
			SQLiteOpenHelper mOpenDbHelper) {
		super(context, executor, mOpenDbHelper);
		
	}
	
	/**
	 * Creates the instance on the first call only, and later calls ignore the context; that first
	 * call also starts the instance's own single-thread executor.
	 */
	public static PoiControl getInstance(Context context){
		if(sInstance == null){
			ThreadFactory tf = Executors.defaultThreadFactory();
			final Executor logExecutor = Executors.newSingleThreadExecutor(tf);
			Context appContext = context.getApplicationContext();
			SQLiteOpenHelper openHelper = DbOpenHelper.getInstance(appContext, DB_NAME);
			sInstance = new PoiControl(appContext, logExecutor, openHelper);
		}
		
		return sInstance;
	}	
	
	public void deleteOldBannersByIds(String ids){
		// A null or empty string skips the delete; otherwise the whole string is bound as one
		// value compared with _id.
		if(!TextUtils.isEmpty(ids)){
			String sql = "delete from " + PoiInfoData.TABLE_NAME + " where " + PoiInfoData._id.name() + " = ?";
			mOpenHelper.getWritableDatabase().execSQL(sql, new Object[]{ids});
		}
	}

	public boolean insertData(PoiInfo bi){
		boolean isSuccess = false;
		if(bi != null){
			// _id is not set, so SQLite assigns it as the INTEGER PRIMARY KEY.
			ContentValues values = new ContentValues();
			values.put(PoiInfoData.name.name(), bi.getName());
			values.put(PoiInfoData.city.name(), bi.getCity());
			values.put(PoiInfoData.address.name(), bi.getAddress());
			values.put(PoiInfoData.lat.name(), bi.getLat());
			values.put(PoiInfoData.lng.name(), bi.getLng());
			values.put(PoiInfoData.phoneNum.name(), bi.getPhonenum());
			values.put(PoiInfoData.postCode.name(), bi.getPostcode());
			values.put(PoiInfoData.comment.name(), bi.getComment());
			
			// insertOrThrow turns a failed insert into an exception, caught here so the method
			// reports it as false.
			try{
				mOpenHelper.getReadableDatabase().insertOrThrow(PoiInfoData.TABLE_NAME, null, values);
				isSuccess = true;
			}catch(Exception e){
			}
				
		}
		return isSuccess;
	}
	
	
	public ArrayList<PoiInfo> getPoiData(){
		ArrayList<PoiInfo> list = new ArrayList<PoiInfo>();
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// Column order here does not matter because each value is read back by name via
		// getColumnIndex.
		String[] columns = {PoiInfoData._id.name(), PoiInfoData.name.name(), PoiInfoData.address.name()
				, PoiInfoData.city.name(), PoiInfoData.lat.name(), PoiInfoData.lng.name()
				, PoiInfoData.postCode.name(), PoiInfoData.phoneNum.name(), PoiInfoData.comment.name()};
		Cursor c = db.query(PoiInfoData.TABLE_NAME, columns, null, null, null, null, null);
		if(c != null){
			// An empty table leaves moveToFirst false and the method returns the empty list.
			if (c == null || !c.moveToFirst()) {
	        } else {
	            do {
	            	PoiInfo data = new PoiInfo();
	            	data.set_id(c.getInt(c.getColumnIndex(PoiInfoData._id.name())));
	            	data.setCity(c.getString(c.getColumnIndex(PoiInfoData.city.name())));
	            	data.setAddress(c.getString(c.getColumnIndex(PoiInfoData.address.name())));
	            	data.setName(c.getString(c.getColumnIndex(PoiInfoData.name.name())));
	            	data.setLat(c.getString(c.getColumnIndex(PoiInfoData.lat.name())));
	            	data.setLng(c.getString(c.getColumnIndex(PoiInfoData.lng.name())));
	            	data.setPhonenum(c.getString(c.getColumnIndex(PoiInfoData.phoneNum.name())));
	            	data.setPostcode(c.getString(c.getColumnIndex(PoiInfoData.postCode.name())));
	            	data.setComment(c.getString(c.getColumnIndex(PoiInfoData.comment.name())));
	            	list.add(data);
	            } while (c.moveToNext());
	        }
	        c.close();
		}
		
		
		return list;
	}
	
	public boolean hasData(String address){
		boolean hasData = false;
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// Matches rows whose address equals the argument exactly; any one match makes the result
		// true.
		Cursor c = db.query(PoiInfoData.TABLE_NAME, null, PoiInfoData.address.name() + "=?", new String[]{address}, null, null, null);
		if(c != null && c.getCount() > 0){
			hasData = true;
			
		}
		
		c.close();
		return hasData;
	}
	
	public void delBannerData(){
		try{
			// Runs on the single-thread executor, so the table may still hold rows when this
			// returns; async work queued later on the same executor runs after it.
			runTransactionAsync(new SQLiteTransaction() {
				@Override
				protected boolean performTransaction(SQLiteDatabase db) {
					db.delete(PoiInfoData.TABLE_NAME, null, null);
					return true;
				}
			});
		}catch(Exception e){
		}
		
	}
	
	public static String getCreateSql(){
		StringBuilder sb = new StringBuilder();
		// Produces CREATE TABLE banner(_id INTEGER PRIMARY KEY,name TEXT,...,comment TEXT) with
		// columns in enum order.
		sb.append("CREATE TABLE ").append(PoiInfoData.TABLE_NAME).append("(")
			.append(PoiInfoData._id.name()).append(" INTEGER PRIMARY KEY,")
			.append(PoiInfoData.name.name()).append(" TEXT,")
			.append(PoiInfoData.city.name()).append(" TEXT,")
			.append(PoiInfoData.address.name()).append(" TEXT,")
			.append(PoiInfoData.lat.name()).append(" TEXT,")
			.append(PoiInfoData.lng.name()).append(" TEXT,")
			.append(PoiInfoData.phoneNum.name()).append(" TEXT,")
			.append(PoiInfoData.postCode.name()).append(" TEXT,")
			.append(PoiInfoData.comment.name()).append(" TEXT").append(")");
		return sb.toString();
	}
}
