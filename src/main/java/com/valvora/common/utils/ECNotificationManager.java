/*
 * Posts the chat-message notification through the system NotificationManager under one fixed id. A
 * new message therefore replaces the one shown, and forceCancelNotification removes it.
 * showNewMessageNotification builds the chat intent from CCPAppManager and wraps it in a
 * PendingIntent that becomes the tap action.
 */
package com.valvora.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valvora.R;
import com.valvora.common.CCPAppManager;

/**
 * 新消息通知：one notification for the chat messages that came while their chat was not open;
 * tapping it opens the chat of the latest.
 */
public class ECNotificationManager {

	private static final int NOTIFICATION_ID = 0x1b1;
	private static final String CHANNEL_ID = "im_message";

	private static ECNotificationManager sInstance;

	public static synchronized ECNotificationManager getInstance() {
		if (sInstance == null) {
			sInstance = new ECNotificationManager();
		}
		return sInstance;
	}

	private NotificationManager getManager() {
		return (NotificationManager) CCPAppManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Shows (or replaces) the notification: the sender's name over the text.
	 */
	@SuppressWarnings("deprecation")
	public void showNewMessageNotification(String sessionId, String name, String text) {
		Context context = CCPAppManager.getContext();
		NotificationManager manager = getManager();
		Notification.Builder builder;
		// From API 26 a notification must belong to a channel. Creating a channel whose id already
		// exists adds no second one, so doing it on every call is allowed.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "新消息",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent intent = CCPAppManager.getChattingIntent(context, sessionId, name);
		// NEW_TASK is needed because the chat is started from a notification, outside any
		// activity's task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and the same target give the same PendingIntent each time, and
		// FLAG_UPDATE_CURRENT swaps in the newest extras, so a tap opens the latest sender's chat.
		// FLAG_IMMUTABLE exists only from API 23.
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
		// setAutoCancel removes the notification once it is tapped.
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(name).setContentText(text)
				.setContentIntent(pending).setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	public void forceCancelNotification() {
		getManager().cancel(NOTIFICATION_ID);
	}
}
