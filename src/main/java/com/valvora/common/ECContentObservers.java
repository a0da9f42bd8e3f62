package com.valvora.common;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.kitsdk.db.AbstractSQLManager;

/**
 * Watches the IM conversations: each change (a message came or went) is told to the app's screens
 * with the broadcast {@link #ACTION_SYNC_MESSAGE}.
 */
public class ECContentObservers {

	public static final String ACTION_SYNC_MESSAGE = "com.valvora_sync_message";

	private static ECContentObservers sInstance;

	private ContentObserver mConversationObserver;

	public static synchronized ECContentObservers getInstance() {
		if (sInstance == null) {
			sInstance = new ECContentObservers();
		}
		return sInstance;
	}

	/**
	 * Starts watching; a second call keeps the one observer.
	 */
	public void initContentObserver() {
		if (mConversationObserver != null) {
			return;
		}
		final Context context = CCPAppManager.getContext();
		mConversationObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				context.sendBroadcast(new Intent(ACTION_SYNC_MESSAGE).setPackage(context.getPackageName()));
			}
		};
		context.getContentResolver().registerContentObserver(AbstractSQLManager.CONVERSATIONS_URI, false,
				mConversationObserver);
	}
}
