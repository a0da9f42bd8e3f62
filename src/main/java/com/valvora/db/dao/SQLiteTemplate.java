package com.valvora.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Runs the small queries DatabaseDao needs against one open helper.
 */
public class SQLiteTemplate {

	private SQLiteOpenHelper mOpenHelper;

	public SQLiteTemplate(SQLiteOpenHelper openHelper) {
		mOpenHelper = openHelper;
	}

	public SQLiteDatabase getDb(boolean writeable) {
		return writeable ? mOpenHelper.getWritableDatabase() : mOpenHelper.getReadableDatabase();
	}

	/**
	 * 表是否存在: 1 if a table of that name exists, else 0.
	 */
	public int isExistTable(String tablename) {
		Cursor cursor = getDb(false).rawQuery(
				"select count(*) from sqlite_master where type = 'table' and name = ?", new String[] { tablename });
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The CREATE statement of the table, in which its columns can be looked for; null when there
	 * is no such table.
	 */
	public String isExistTableColumn(String tablename) {
		Cursor cursor = getDb(false).rawQuery(
				"select sql from sqlite_master where type = 'table' and name = ?", new String[] { tablename });
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The number of rows matching the selection (all rows for a null selection).
	 */
	public int queryCount(String table, String selection, String[] selectionArgs) {
		Cursor cursor = getDb(false).query(table, new String[] { "count(*)" }, selection, selectionArgs, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}
}
