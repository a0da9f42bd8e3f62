package com.valvora.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.valvora.common.CCPAppManager;
import com.yuntongxun.kitsdk.db.AbstractSQLManager;

import java.util.ArrayList;

/**
 * 会话：one row a chat (table conversations of the IM database, which the IM kit's conversation
 * list shows), by the other member's id. Each change is told to AbstractSQLManager.CONVERSATIONS_URI.
 */
public class ConversationSqlManager extends AbstractSQLManager {

	private static ConversationSqlManager sInstance;

	public static synchronized ConversationSqlManager getInstance() {
		if (sInstance == null) {
			sInstance = new ConversationSqlManager();
		}
		return sInstance;
	}

	/**
	 * The ids of every conversation kept.
	 */
	public ArrayList<String> qureyAllSession() {
		ArrayList<String> sessions = new ArrayList<String>();
		Cursor cursor = sqliteDB().rawQuery("SELECT sessionId FROM conversations", null);
		try {
			while (cursor.moveToNext()) {
				sessions.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return sessions;
	}

	/**
	 * Sets the conversation to top (listed first) or not.
	 */
	public static void updateSessionToTop(String sessionId, boolean isTop) {
		ContentValues values = new ContentValues();
		values.put("isTop", isTop ? 1 : 0);
		getInstance().sqliteDB().update("conversations", values, "sessionId = ?", new String[] { sessionId });
		notifyChanged();
	}

	/**
	 * Records a message of the conversation (made if new): its text and time become the last
	 * message; an unread one adds to the unread count. A null contactName keeps the name kept.
	 */
	public static void updateConversation(String sessionId, String contactName, String lastMessage, long time,
			boolean unread) {
		SQLiteDatabase db = getInstance().sqliteDB();
		SQLiteStatement update = db.compileStatement("UPDATE conversations SET contactName = COALESCE(?, contactName),"
				+ " lastMessage = ?, updateTime = ?, unreadCount = unreadCount + ? WHERE sessionId = ?");
		try {
			if (contactName == null) {
				update.bindNull(1);
			} else {
				update.bindString(1, contactName);
			}
			update.bindString(2, lastMessage);
			update.bindLong(3, time);
			update.bindLong(4, unread ? 1 : 0);
			update.bindString(5, sessionId);
			if (update.executeUpdateDelete() == 0) {
				ContentValues values = new ContentValues();
				values.put("sessionId", sessionId);
				values.put("contactName", contactName);
				values.put("lastMessage", lastMessage);
				values.put("updateTime", time);
				values.put("unreadCount", unread ? 1 : 0);
				db.insert("conversations", null, values);
			}
		} finally {
			update.close();
		}
		notifyChanged();
	}

	/**
	 * The conversation's messages have been read: its unread count goes to 0.
	 */
	public static void setChattingSessionRead(String sessionId) {
		ContentValues values = new ContentValues();
		values.put("unreadCount", 0);
		if (getInstance().sqliteDB().update("conversations", values, "sessionId = ? AND unreadCount > 0",
				new String[] { sessionId }) > 0) {
			notifyChanged();
		}
	}

	private static void notifyChanged() {
		CCPAppManager.getContext().getContentResolver().notifyChange(CONVERSATIONS_URI, null);
	}
}
