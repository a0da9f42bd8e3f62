/*
 * Stores and reads sender profiles in the senderyserinfos table through one lazily created
 * instance whose sqliteDB() every static method uses. insertSenderUserInfo calls hasContact first
 * and then inserts or updates by voipAccount, so a second write for the same account updates its
 * row instead of adding one. insertSenderUserInfos runs many such writes in one transaction.
 * getSenderUserInfo maps a row back into a SenderUserInfo. reset releases the instance so the next
 * getInstance call builds a fresh one.
 */
package com.yuntongxun.kitsdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.yuntongxun.kitsdk.ui.chatting.model.SenderUserInfo;
import com.yuntongxun.kitsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;

public class SenderUserInfoSqlManager extends AbstractSQLManager {

	public static SenderUserInfoSqlManager sInstance;

	/**
	 * Creates the manager on the first call and returns that same one until reset clears
	 * sInstance.
	 */
	public static SenderUserInfoSqlManager getInstance() {
		if (sInstance == null) {
			sInstance = new SenderUserInfoSqlManager();
		}
		return sInstance;
	}
	
	public static boolean hasContact(String mVoipAccount) {
		boolean exist = false;
		String sql = "select voipAccount from senderyserinfos where voipAccount = ?";
		// Only the row count matters: any matching row makes the result true, and the cursor is
		// closed before returning.
		Cursor cursor = getInstance().sqliteDB().rawQuery(sql,
				new String[] { String.valueOf(mVoipAccount) });
		if (cursor != null) {
			exist = cursor.getCount() > 0;
			cursor.close();
		}
		return exist;
	}

	/**
	 * 批量插入发送者信息
	 * 
	 * @param values
	 *            List<SenderUserInfo>
	 * @return List<Long>
	 */
	public static ArrayList<Long> insertSenderUserInfos(
		List<SenderUserInfo> values) {
		ArrayList<Long> resultRows = new ArrayList<Long>();
		// If the loop throws, as on a null list, setTransactionSuccessful is skipped and
		// endTransaction rolls back the whole batch. Each single insert already catches its own
		// errors.
		try {
			getInstance().sqliteDB().beginTransaction();
			for (SenderUserInfo value : values) {
				long resultRow = insertSenderUserInfo(value);
				// Updates return -1 and are left out, so the list holds only ids of new rows. For
				// example, three infos where one account already exists give two ids.
				if (resultRow != -1) {
					resultRows.add(resultRow);
				}
			}
			getInstance().sqliteDB().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getInstance().sqliteDB().endTransaction();
		}
		return resultRows;
	}

	/**
	 * 插入一条发送者信息，已存在时更新
	 * 
	 * @param values
	 *            SenderUserInfo
	 * @return 新插入的行号，更新或失败时为 -1
	 */
	public static long insertSenderUserInfo(SenderUserInfo values) {
		long resultRow = -1;
		// A null info or an empty account is skipped, and -1 is returned without touching the
		// database.
		if (values != null && !TextUtils.isEmpty(values.getVoipAccount())) {
			try {
				ContentValues initialValues = values.buildContentValues();
				boolean hasContact = hasContact(values.getVoipAccount());
				if (!hasContact) {
					resultRow = getInstance().sqliteDB().insert(
							"senderyserinfos", null, initialValues);
				} else {
					getInstance()
							.sqliteDB()
							.update("senderyserinfos", initialValues,
									"voipAccount = ?", new String[] { values.getVoipAccount() });
					LogUtil.i("insertSenderUserInfo>>>>>>>>>>>>");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultRow;
	}

	
	public static SenderUserInfo getSenderUserInfo(String voipAccount) {
		SenderUserInfo info = null;
		if (TextUtils.isEmpty(voipAccount)) {
			return info;
		}
		// info is created before the query, so an account with no row yields an empty
		// SenderUserInfo rather than null. Null comes back only for an empty account or after an
		// exception.
		info = new SenderUserInfo();
		Cursor cur = null;
		try {
			cur = getInstance().sqliteDB().query(
					"senderyserinfos",
					new String[] { "ID", "voipAccount", "username",
							"nikename", "photograph", "update_time" },
					"voipAccount=?", new String[] { voipAccount }, null,
					null, null, null);

			if (cur != null && cur.getCount()>0) {
				while (cur.moveToNext()) {
					// Columns are read by position in the order of the projection above, and
					// appending "" turns a null column into the text "null". If several rows
					// match, the last one wins.
					int pos = 0;
					info.setId(cur.getInt(pos++)+"");
					info.setVoipAccount(cur.getString(pos++)+"");
					info.setUsername(cur.getString(pos++)+"");
					info.setNikename(cur.getString(pos++)+"");
					info.setPhotograph(cur.getString(pos++)+"");
					info.setUpdate_time(cur.getString(pos++)+"");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return info;
	}
	
	/**
	 * Releases the current manager and drops it, so later calls work on a new instance.
	 */
	public static void reset() {
		getInstance().release();
		sInstance = null;
	}
	
	/**
	 * Returns a value in [min, max] inclusive, and max must exceed min or the assertion fails. For
	 * min 1 and max 3, nextInt(3) yields 0 to 2, and adding 1 gives 1 to 3.
	 */
	public static int getIntRandom(int max, int min){
		Assert.assertTrue(max > min);
        Random random = new Random(); 
        return random.nextInt(max - min + 1) + min;
	}
}
