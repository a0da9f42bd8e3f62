package com.valvora.db.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class MyzjContent {
	
	/**
	 * createSql must create a table under the same name as table, because the INSERT below writes
	 * into table.
	 */
	public static void upgradeTables(SQLiteDatabase db, 
			String createSql, String table, String fullColumns, boolean isFullCheck) {
		
		try{
			
			// The transaction makes rename, create, copy and drop all-or-nothing: if any step
			// throws, setTransactionSuccessful is skipped and endTransaction rolls back, leaving
			// the original table in place.
			db.beginTransaction();
			 
			// For table "address" the copy is named "address_temp"; the rename fails if a table
			// with that name already exists.
			String tempTable = table + "_temp";
			
	
			String renameTable = "ALTER TABLE " + table + " RENAME TO " + tempTable; 
			db.execSQL(renameTable);
			
			db.execSQL(createSql);
			
			// When isFullCheck is false no rows are copied, so the new table starts empty once the
			// temp table is dropped.
			if (isFullCheck) {
				// Both sides use the same list, so "_id,tab_id" copies _id into _id and tab_id
				// into tab_id, and new columns not listed take their declared defaults.
				String insertDataTable = "INSERT INTO " + table + " (" + fullColumns + ") " +
										" SELECT " + fullColumns +
										" FROM " + tempTable;
				
				db.execSQL(insertDataTable);
			}
			
			
			
			String backupTable = "DROP TABLE IF EXISTS " + tempTable;
			db.execSQL(backupTable);
			db.setTransactionSuccessful(); 
			
		}catch(SQLException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}

	
	
	/**
	 * Returns comma-joined column names such as "_id,tab_id,tab_name". It returns an empty string
	 * when there is no cursor or no rows, and null when the result has no name column.
	 */
	public static String getColumnNames(SQLiteDatabase db, String table) {
		
		String[] columnNames = null;
		Cursor mCursor = null;
		
		try {
			  mCursor = db.rawQuery(
					  "PRAGMA table_info(" + table + ")",null);
			  
			  if (mCursor == null) {
			    return "";
			  }
			  
			  int index = mCursor.getColumnIndex("name");
			  if(-1 == index) {
			    return null;
			  }
			  
			  columnNames = new String[mCursor.getCount()];
			  mCursor.moveToFirst();
			  int i = 0;
			  while(!mCursor.isAfterLast()) {
			    columnNames[i] = mCursor.getString(index);
			    i ++;
			    mCursor.moveToNext();
			  }
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
			 if(mCursor != null) {
			      mCursor.close();
			 }
		}
		
		StringBuffer columnsName = new StringBuffer();
		if(columnNames != null && columnNames.length > 0) {
			for(int i = 0; i < columnNames.length; i++) {
				columnsName.append(columnNames[i]).append(",");
			}
			// Removes the trailing comma the loop leaves after the last name, for example turning
			// "_id,tab_id," into "_id,tab_id".
			columnsName = columnsName.deleteCharAt(columnsName.length() - 1);
		}
		
		return columnsName.toString();
	}	
	
	public static class AddressTable{
		
		public static final String TABLE_NAME = "address";
		
				
		
		public static class Columns{
			
			public static final String ID = "_id";
			public static final String ADDRESSID = "address_id";
			public static final String ADDRESSNAME = "address_name";
			public static final String PARENTID = "parent_id";
			/**
			 * The stored column name is "lever"; SQL built from this constant uses that spelling.
			 */
			public static final String LEVEL = "lever";
	
		}
		
		/**
		 * Lists the same five columns in the order getCreateSQL declares them.
		 */
		public static String[] getIndexColumns(){
			return new String[]{Columns.ID, Columns.ADDRESSID, Columns.ADDRESSNAME, Columns.PARENTID, Columns.LEVEL};
		}
		
		/**
		 * Produces "CREATE TABLE address( _id INTEGER PRIMARY KEY AUTOINCREMENT, ... );". The
		 * table name is written literally here instead of using TABLE_NAME, so the two must be
		 * kept equal.
		 */
		public static String getCreateSQL(){
			
			StringBuffer mCreateSql = new StringBuffer();
			
			mCreateSql.append("address(");
			mCreateSql.append(" " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
			// UNIQUE on address_id makes a second insert with the same id fail unless the insert
			// names a conflict strategy.
			mCreateSql.append(" " + Columns.ADDRESSID + " INTEGER UNIQUE,");
			mCreateSql.append(" " + Columns.ADDRESSNAME + " TEXT DEFAULT NULL,");
			mCreateSql.append(" " + Columns.PARENTID + " INTEGER DEFAULT NULL,");		
			mCreateSql.append(" " + Columns.LEVEL + " INTEGER DEFAULT 0");
			mCreateSql.append("  );");
					
			return "CREATE TABLE " + mCreateSql.toString();
		}
		
		/**
		 * Has no IF EXISTS, so it throws when the table is missing; resetAllTables catches that
		 * case.
		 */
		public static String getDropSQL(){
			return "DROP TABLE " + TABLE_NAME;		 
		}

	}

	public static class BuyCarTable{
		
		public static final String TABLE_NAME = "buyCar";
	
		public static class Columns{
			
			public static final String ID = "_id";
			public static final String PRODUCTID = "product_id";
			public static final String BUYNUM = "buy_num"; 
	
		}
		
		public static String[] getIndexColumns(){
			return new String[]{Columns.ID, Columns.PRODUCTID, Columns.BUYNUM};
		}
		
		public static String getCreateSQL(){
			
			StringBuffer mCreateSql = new StringBuffer();
			
			mCreateSql.append("buyCar(");
			mCreateSql.append(" " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
			// UNIQUE on product_id allows at most one row per product_id in this table.
			mCreateSql.append(" " + Columns.PRODUCTID + " INTEGER UNIQUE,");
			mCreateSql.append(" " + Columns.BUYNUM + " INTEGER DEFAULT NULL");
			mCreateSql.append("  );");
					
			return "CREATE TABLE " + mCreateSql.toString();
		}
		
		public static String getDropSQL(){
			return "DROP TABLE " + TABLE_NAME;		 
		}

	}
	
	public static class BrowseTable{
		
		public static final String TABLE_NAME = "browse";
	
		public static class Columns{
			
			public static final String ID = "_id";
			public static final String PRODUCTID = "product_id";
			public static final String PRODUCTNAME = "product_name"; 
			public static final String PRODUCTSECONDNAME = "product_secondname"; 
			public static final String PRICE = "price"; 
			public static final String PROMPRICE = "promprice"; 
			public static final String SALESPRICE = "sales_price";
			public static final String IMGURL = "imgurl";
			public static final String TYPE = "type";
			public static final String FLASHID = "flash_id";
	
		}
		
		public static String[] getIndexColumns(){
			return new String[]{Columns.ID, Columns.PRODUCTID, Columns.PRODUCTNAME,Columns.PRODUCTSECONDNAME,Columns.PRICE,Columns.PROMPRICE,Columns.SALESPRICE
					,Columns.IMGURL,Columns.TYPE,Columns.FLASHID};
		}
		
		public static String getCreateSQL(){
			
			StringBuffer mCreateSql = new StringBuffer();
			
			mCreateSql.append("browse(");
			mCreateSql.append(" " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
			mCreateSql.append(" " + Columns.PRODUCTID + " INTEGER UNIQUE,");
			mCreateSql.append(" " + Columns.PRODUCTNAME + " TEXT DEFAULT NULL,");
			mCreateSql.append(" " + Columns.PRODUCTSECONDNAME + " INTEGER DEFAULT NULL,");
			// Each price column is 0.0 when an insert leaves it out.
			mCreateSql.append(" " + Columns.PRICE + " FLOAT DEFAULT 0.0,");
			mCreateSql.append(" " + Columns.PROMPRICE + " FLOAT DEFAULT 0.0,");
			mCreateSql.append(" " + Columns.SALESPRICE + " FLOAT DEFAULT 0.0,");
			mCreateSql.append(" " + Columns.IMGURL + " TEXT DEFAULT NULL,");
			mCreateSql.append(" " + Columns.TYPE + " INTEGER DEFAULT 0,");
			mCreateSql.append(" " + Columns.FLASHID + " INTEGER DEFAULT 0");
			mCreateSql.append("  );");
					
			return "CREATE TABLE " + mCreateSql.toString();
		}
		
		public static String getDropSQL(){
			return "DROP TABLE " + TABLE_NAME;		 
		}

	}
	
	public static class TabTable{
		
		/**
		 * The SQL table is named tab_index; alterTableColumn in MyzjDatabase creates it during
		 * upgrades.
		 */
		public static final String TABLE_NAME = "tab_index";		
		
		public static class Columns{
			
			public static final String ID = "_id";
			public static final String TABID = "tab_id";
			public static final String TABNAME = "tab_name";
			public static final String ISDEFAULT = "is_default";
			public static final String ISSHOW = "is_show";
	
		}
		
		public static String[] getIndexColumns(){
			return new String[]{Columns.ID, Columns.TABID, Columns.TABNAME, Columns.ISDEFAULT, Columns.ISSHOW};
		}
		
		public static String getCreateSQL(){
			
			StringBuffer mCreateSql = new StringBuffer();
			
			mCreateSql.append("tab_index(");
			mCreateSql.append(" " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
			mCreateSql.append(" " + Columns.TABID + " INTEGER UNIQUE,");
			mCreateSql.append(" " + Columns.TABNAME + " TEXT DEFAULT NULL,");
			mCreateSql.append(" " + Columns.ISDEFAULT + " INTEGER DEFAULT 0,");		
			mCreateSql.append(" " + Columns.ISSHOW + " INTEGER DEFAULT 0");
			mCreateSql.append("  );");
					
			return "CREATE TABLE " + mCreateSql.toString();
		}
		
		public static String getDropSQL(){
			return "DROP TABLE " + TABLE_NAME;		 
		}

	}
	
}
