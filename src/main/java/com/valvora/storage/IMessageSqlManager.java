package com.valvora.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECTextMessageBody;
import com.yuntongxun.kitsdk.db.AbstractSQLManager;

import java.util.ArrayList;

/**
 * 聊天消息：the text messages of every chat (table messages of the IM database), sent and
 * received, with how far each went.
 */
public class IMessageSqlManager extends AbstractSQLManager {

	private static final String COLUMNS = "ID, msgId, sessionId, sender, text, serverTime, isSend, state";

	private static IMessageSqlManager sInstance;

	private static synchronized IMessageSqlManager getInstance() {
		if (sInstance == null) {
			sInstance = new IMessageSqlManager();
		}
		return sInstance;
	}

	/**
	 * Keeps the message and gives it its local id (getId()), which it answers.
	 */
	public static long insertMessage(ECMessage msg) {
		ContentValues values = new ContentValues();
		values.put("msgId", msg.getMsgId());
		values.put("sessionId", msg.getSessionId());
		values.put("sender", msg.getForm());
		values.put("text", getText(msg));
		values.put("serverTime", msg.getMsgTime());
		values.put("isSend", msg.getDirection() == ECMessage.Direction.SEND ? 1 : 0);
		values.put("state", msg.getMsgStatus().ordinal());
		long id = getInstance().sqliteDB().insert("messages", null, values);
		msg.setId(id);
		return id;
	}

	/**
	 * Records how far the kept message (by its local id) went, with the service's id and time.
	 */
	public static void updateMessage(ECMessage msg) {
		ContentValues values = new ContentValues();
		values.put("msgId", msg.getMsgId());
		values.put("sender", msg.getForm());
		values.put("serverTime", msg.getMsgTime());
		values.put("state", msg.getMsgStatus().ordinal());
		getInstance().sqliteDB().update("messages", values, "ID = ?", new String[] { String.valueOf(msg.getId()) });
	}

	/**
	 * The chat's messages, oldest first.
	 */
	public static ArrayList<ECMessage> queryMessages(String sessionId) {
		return query("SELECT " + COLUMNS + " FROM messages WHERE sessionId = ? ORDER BY ID", new String[] { sessionId });
	}

	/**
	 * The sent messages that failed to go, oldest first.
	 */
	public static ArrayList<ECMessage> queryFailedMessages() {
		return query("SELECT " + COLUMNS + " FROM messages WHERE isSend = 1 AND state = ? ORDER BY ID",
				new String[] { String.valueOf(ECMessage.MessageStatus.FAILED.ordinal()) });
	}

	public static String getText(ECMessage msg) {
		return msg.getBody() instanceof ECTextMessageBody ? ((ECTextMessageBody) msg.getBody()).getMessage() : "";
	}

	private static ArrayList<ECMessage> query(String sql, String[] args) {
		ArrayList<ECMessage> list = new ArrayList<ECMessage>();
		Cursor cursor = getInstance().sqliteDB().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
				msg.setId(cursor.getLong(0));
				msg.setMsgId(cursor.getString(1));
				msg.setSessionId(cursor.getString(2));
				msg.setForm(cursor.getString(3));
				msg.setBody(new ECTextMessageBody(cursor.getString(4)));
				msg.setMsgTime(cursor.getLong(5));
				boolean isSend = cursor.getInt(6) == 1;
				msg.setDirection(isSend ? ECMessage.Direction.SEND : ECMessage.Direction.RECEIVE);
				msg.setTo(isSend ? msg.getSessionId() : null);
				msg.setMsgStatus(ECMessage.MessageStatus.values()[cursor.getInt(7)]);
				list.add(msg);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
