/*
 * Owns the app's single SQLite file: a synchronized getInstance builds one MyzjDatabase, whose
 * private DatabaseHelper opens myzj.db at version 2. On first open, onCreate builds all four
 * tables from the MyzjContent definitions. When an existing file has a lower version, onUpgrade
 * calls alterTableColumn, which only creates the tab table. resetAllTables drops and recreates
 * every table, discarding their rows.
 */
package com.valvora.db.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyzjDatabase {
	
	private final static String DATABASE_NAME = "myzj.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time the database is
	 * opened.
	 */
	private final static int DATABASE_VERSION = 2;
	
	private static MyzjDatabase instance = null;
	
	private static DatabaseHelper mOpenHelper = null;
	
	private MyzjDatabase(Context context){
		mOpenHelper = new DatabaseHelper(context);
	}
	
	
	public static synchronized MyzjDatabase getInstance(Context context){
		if (instance == null){
			instance = new MyzjDatabase(context);
		}
		
		return instance;
	}
	
	
	public SQLiteOpenHelper getSQLiteOpenHelper(){
		return mOpenHelper;
	}
	
	/**
	 * The first call to either getter opens the file, and that is when onCreate or onUpgrade runs.
	 */
	public SQLiteDatabase getDb(boolean writeable){
		return writeable ? mOpenHelper.getWritableDatabase() : mOpenHelper.getReadableDatabase();		
	}
	
	/**
	 * Clears instance as well, so the next getInstance builds a fresh helper and reopens the file.
	 */
	public void close(){
		
		if (instance != null){
			mOpenHelper.close();
			instance = null;
		}
	}
	
	/**
	 * These statements have no IF NOT EXISTS, so running them while any of the tables exists
	 * throws.
	 */
	private static void createAllTables(SQLiteDatabase db){
		
		db.execSQL(MyzjContent.AddressTable.getCreateSQL());
		db.execSQL(MyzjContent.BuyCarTable.getCreateSQL());
		db.execSQL(MyzjContent.BrowseTable.getCreateSQL());
		db.execSQL(MyzjContent.TabTable.getCreateSQL());
	}
	
	public static void alterTableColumn(SQLiteDatabase db) {
		
	
			// Only tab_index is created here; the other tables and their rows are left untouched.
			db.execSQL(MyzjContent.TabTable.getCreateSQL());

		}
	
	
	private static void dropAllTables(SQLiteDatabase db){
		
			db.execSQL(MyzjContent.AddressTable.getDropSQL());
			db.execSQL(MyzjContent.BuyCarTable.getDropSQL());
			db.execSQL(MyzjContent.BrowseTable.getDropSQL());
			db.execSQL(MyzjContent.TabTable.getDropSQL());
	}

	public static void resetAllTables(SQLiteDatabase db, int oldVersion, int newVersion){
		
		// An SQLException from a drop, such as a table that is already missing, is swallowed, and
		// any drops after the failing one are skipped.
		try{
			dropAllTables(db);
		}catch(SQLException e){
		}
		
		// oldVersion and newVersion are not used; every table is rebuilt empty.
		createAllTables(db);
	}
	
	private static class DatabaseHelper extends SQLiteOpenHelper {
		
		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
			super(context, name, factory, version);
		}
		
		public DatabaseHelper(Context context, String name, int version){
			this(context, name, null, version);
		}
		
		public DatabaseHelper(Context context){
			this(context, DATABASE_NAME, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			
			createAllTables(db);		
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
			// SQLiteOpenHelper only calls onUpgrade when the stored version is lower, so this
			// guard returns early only on a direct call with equal versions.
			if (oldVersion == newVersion)return;
			// 版本升级可在此处处理
				alterTableColumn(db);			
		}
		
	}
}
