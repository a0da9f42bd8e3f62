/*
 * Gives callers a few operations on the shared app database: a table-existence check, a column
 * check, row counts, and clearing the address and tab tables. The constructor wraps the open
 * helper of the MyzjDatabase singleton in an SQLiteTemplate. Every method goes through that
 * template, either calling it directly or taking its writable database to run a raw delete.
 */
package com.valvora.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseDao {
	private SQLiteTemplate mSqlTemplate;

	public DatabaseDao(Context context){
		// Reuses the one database object for the process; the context passed here only matters on
		// the first call that builds it.
		MyzjDatabase mdb = MyzjDatabase.getInstance(context);
		mSqlTemplate = new SQLiteTemplate(mdb.getSQLiteOpenHelper());
	}
	
	/**
	 * 判断表是否存在
	 * @param tablename
	 * @return
	 */
	public int isExistTable(String tablename){
		return mSqlTemplate.isExistTable(tablename);
	}
	
	/**
	 * 判断表字段是否存在
	 * @param tablename
	 * @return
	 */
	public String isExistTableColumn(String tablename){
		return mSqlTemplate.isExistTableColumn(tablename);
	}


	public int fetchAddressCount() {
		return mSqlTemplate.queryCount(MyzjContent.AddressTable.TABLE_NAME, null, null);
	}
	
	public int fetchTabCount() {
		return mSqlTemplate.queryCount(MyzjContent.TabTable.TABLE_NAME, null, null);
	}
	
	public void deleteAddress() {
		SQLiteDatabase db = mSqlTemplate.getDb(true);
		// A DELETE without a WHERE clause removes every row but keeps the table and its schema.
		String delSql = "delete from "+MyzjContent.AddressTable.TABLE_NAME;
		db.execSQL(delSql);
	}
	
	public void deleteTabs() {
		SQLiteDatabase db = mSqlTemplate.getDb(true);
		String delSql = "delete from "+MyzjContent.TabTable.TABLE_NAME;
		db.execSQL(delSql);
	}

	
}
