package com.valvora.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valvora.ui.contact.ECContacts;
import com.yuntongxun.kitsdk.db.AbstractSQLManager;

/**
 * 联系人：the members one chats with (table contacts of the IM database), by member id, with the
 * name and head image to show.
 */
public class ContactSqlManager extends AbstractSQLManager {

	private static ContactSqlManager sInstance;

	private static synchronized ContactSqlManager getInstance() {
		if (sInstance == null) {
			sInstance = new ContactSqlManager();
		}
		return sInstance;
	}

	/**
	 * Adds the contact, or replaces what is kept for its id; one without an id is not kept.
	 */
	public static void insertContact(ECContacts contact) {
		if (contact == null || TextUtils.isEmpty(contact.getContactid())) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("contactid", contact.getContactid());
		values.put("nickname", contact.getNickname());
		values.put("head_img", contact.getHead_img());
		getInstance().sqliteDB().insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static boolean hasContact(String contactId) {
		return getContact(contactId) != null;
	}

	/**
	 * The contact kept for the id, null if none is.
	 */
	public static ECContacts getContact(String contactId) {
		if (contactId == null) {
			return null;
		}
		Cursor cursor = getInstance().sqliteDB().rawQuery(
				"SELECT contactid, nickname, head_img FROM contacts WHERE contactid = ?", new String[] { contactId });
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			ECContacts contact = new ECContacts();
			contact.setContactid(cursor.getString(0));
			contact.setNickname(cursor.getString(1));
			contact.setHead_img(cursor.getString(2));
			return contact;
		} finally {
			cursor.close();
		}
	}
}
