// Stand-in for the Yuntongxun IM kit's com.yuntongxun.kitsdk.db.AbstractSQLManager: the kit's
// SQLite database, which its subclasses query, one for each IM account (the app names the account
// with setAccount; until it does, a database of no account) in the application the kit works in. It holds the senders' user info
// (senderyserinfos), the contacts (contacts: id, nickname, head image), the conversations the
// conversation list shows (conversations: one row a session, with the contact's name, the last
// message, its time in millis, the unread count and whether the session is set to top) and their
// messages (messages: the service's id, the session, the sender, the text, the time, whether it
// was sent from here and how far it went). Who changes the conversations tells CONVERSATIONS_URI.
package com.yuntongxun.kitsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.yuntongxun.kitsdk.utils.KitContext;

public abstract class AbstractSQLManager {
    private static final String DATABASE_NAME = "ytx_kit";
    private static final int DATABASE_VERSION = 1;

    /** Observed by the conversation list: notified when the conversations change. */
    public static final Uri CONVERSATIONS_URI = Uri.parse("content://com.yuntongxun.kitsdk/conversations");

    private static String account = "";

    private DatabaseHelper helper;

    public AbstractSQLManager() {
    }

    /** The IM account whose database the managers use from now on. */
    public static synchronized void setAccount(String userId) {
        account = userId == null ? "" : userId;
    }

    protected final SQLiteDatabase sqliteDB() {
        synchronized (AbstractSQLManager.class) {
            Context context = KitContext.get();
            if (helper != null && (!helper.account.equals(account) || helper.context != context)) {
                helper.close();
                helper = null;
            }
            if (helper == null) {
                helper = new DatabaseHelper(context, account);
            }
            return helper.getWritableDatabase();
        }
    }

    /** Closes this manager's connection; the next sqliteDB() opens a new one. */
    public void release() {
        synchronized (AbstractSQLManager.class) {
            if (helper != null) {
                helper.close();
                helper = null;
            }
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        final Context context;
        final String account;

        DatabaseHelper(Context context, String account) {
            super(context, account.length() == 0 ? DATABASE_NAME + ".db"
                    : DATABASE_NAME + "_" + account.replaceAll("[^A-Za-z0-9_]", "_") + ".db", null, DATABASE_VERSION);
            this.context = context;
            this.account = account;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS senderyserinfos (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " voipAccount TEXT UNIQUE, username TEXT, nikename TEXT, photograph TEXT, update_time TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS contacts (contactid TEXT PRIMARY KEY, nickname TEXT, head_img TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS conversations (sessionId TEXT PRIMARY KEY, contactName TEXT,"
                    + " lastMessage TEXT, updateTime INTEGER DEFAULT 0, unreadCount INTEGER DEFAULT 0,"
                    + " isTop INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS messages (ID INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT,"
                    + " sessionId TEXT, sender TEXT, text TEXT, serverTime INTEGER DEFAULT 0,"
                    + " isSend INTEGER DEFAULT 0, state INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
