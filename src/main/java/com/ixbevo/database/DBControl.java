/*
 * Base for table helpers that share one SQLite database. The nested open helper is a process-wide
 * singleton that creates every table on first open and adds missing tables on upgrade; subclasses
 * receive a helper and an Executor in the constructor. Work passed to runTransactionAsync runs on
 * that executor with the writable database, and since PoiControl and PushControl both hold the
 * same helper, close on either releases it for both.
 */
package com.ixbevo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class DBControl implements Closeable {

	private static final String TAG = "DBControl";
	private static final boolean DEBUG = false;
	
	public static final String DB_NAME = "CaiYi.db";
	/**
	 * SQLiteOpenHelper compares this with the stored database version; raising it drives
	 * onUpgrade.
	 */
	public static final int DB_VERSION = 3;
	
	protected final Executor mExecutor;
	/**
	 * Static, so each subclass construction overwrites the one context shared by all instances.
	 */
	protected static Context mContext = null;
	protected final SQLiteOpenHelper mOpenHelper;

	public static final class DbOpenHelper extends SQLiteOpenHelper{

		private static DbOpenHelper mDbOpenHelper = null;
		private String mPath;
		
		private DbOpenHelper(Context context, String path, int version){			
			super(context, path, null, version);
		}
		
		/**
		 * Synchronized lazy singleton: the context and path are used only on the first call, and
		 * later calls return the existing helper whatever arguments they pass.
		 */
		public synchronized static DbOpenHelper getInstance(Context context, String path){
			if(mDbOpenHelper == null){
				mDbOpenHelper = new DbOpenHelper(context, path, DB_VERSION);
			}
			
			return mDbOpenHelper;
		}
		
		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			mPath = db.getPath();
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
            // A new database gets all three tables inside one transaction, so a fresh install
            // reaches version 3 directly without running onUpgrade.
            db.beginTransaction();
            db.execSQL(PoiControl.getCreateSql());
            createWidgetLocation(db);
            createPushData(db);
            db.setTransactionSuccessful();
            db.endTransaction();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.beginTransaction();
			// Each step i adds what version i+1 introduced: going from 1 to 3 runs i=1
			// (WidgetLocation) then i=2 (PushData), all within one transaction.
			for(int i = oldVersion; i < newVersion; i++){
				// each step adds the table introduced in the following version
				switch(i){
				case 1:
					createWidgetLocation(db);
					break;
				case 2:
					createPushData(db);
					break;
				default:
					break;
				
				}
				
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		private void createWidgetLocation(SQLiteDatabase db){
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE ").append("WidgetLocation").append(" (")
			.append(WidgetLocationControl.WidgetLocation._id).append(" INTEGER PRIMARY KEY,")
			.append(WidgetLocationControl.WidgetLocation.city).append(" TEXT,")
			.append(WidgetLocationControl.WidgetLocation.address).append(" TEXT,")
			.append(WidgetLocationControl.WidgetLocation.lat).append(" TEXT,")
			.append(WidgetLocationControl.WidgetLocation.lng).append(" TEXT,")
			.append(WidgetLocationControl.WidgetLocation.comment).append(" TEXT,")
			.append(WidgetLocationControl.WidgetLocation.widgetid).append(" INTEGER,")
			.append(WidgetLocationControl.WidgetLocation.name).append(" TEXT ").append(")").append(";");
			db.execSQL(sb.toString());
		}
		
		private void createPushData(SQLiteDatabase db){
			String sql = PushControl.getCreateSql();
			db.execSQL(sql);
		}
	}
	
	protected DBControl(Context context, Executor executor, SQLiteOpenHelper mOpenDbHelper){
		mContext = context;
		mExecutor = executor;
		this.mOpenHelper = mOpenDbHelper;
	}
	
	protected void runTransactionAsync(final SQLiteTransaction transaction){
		mExecutor.execute(new Runnable(){

			@Override
			public void run() {
				final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
				transaction.run(db);		
			}
			
		});
	}
	
	@Override
	public void close() {
		mOpenHelper.close();
	}

}
