// Stand-in for the Yuntongxun IM kit's com.yuntongxun.kitsdk.db.AbstractSQLManager: the kit's
// SQLite database, which its subclasses query. It holds the senders' user info
// (senderyserinfos) and the conversations the conversation list shows (conversations: one row a
// session, with the contact's name, the last message, its time in millis, the unread count and
// whether the session is set to top).
package com.yuntongxun.kitsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yuntongxun.kitsdk.utils.KitContext;

public abstract class AbstractSQLManager {
    private static final String DATABASE_NAME = "ytx_kit.db";
    private static final int DATABASE_VERSION = 1;

    private DatabaseHelper helper;

    public AbstractSQLManager() {
    }

    protected final synchronized SQLiteDatabase sqliteDB() {
        if (helper == null) {
            helper = new DatabaseHelper(KitContext.get());
        }
        return helper.getWritableDatabase();
    }

    /** Closes this manager's connection; the next sqliteDB() opens a new one. */
    public synchronized void release() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS senderyserinfos (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " voipAccount TEXT UNIQUE, username TEXT, nikename TEXT, photograph TEXT, update_time TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS conversations (sessionId TEXT PRIMARY KEY, contactName TEXT,"
                    + " lastMessage TEXT, updateTime INTEGER DEFAULT 0, unreadCount INTEGER DEFAULT 0,"
                    + " isTop INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
