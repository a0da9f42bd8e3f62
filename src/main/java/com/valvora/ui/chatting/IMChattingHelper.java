package com.valvora.ui.chatting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valvora.common.CCPAppManager;
import com.valvora.common.utils.ECNotificationManager;
import com.valvora.common.utils.ECPreferenceSettings;
import com.valvora.common.utils.ECPreferences;
import com.valvora.storage.ContactSqlManager;
import com.valvora.storage.ConversationSqlManager;
import com.valvora.storage.IMessageSqlManager;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.SharedprefUtil;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECTextMessageBody;
import com.yuntongxun.ecsdk.OnChatReceiveListener;

/**
 * 聊天消息的收发：sends the chats' text messages and takes in those that come, keeping each with
 * its conversation; a message that comes while its chat is not open counts as unread and is
 * notified.
 */
public class IMChattingHelper implements OnChatReceiveListener {

	/**
	 * Told on the main thread that a chat's messages changed.
	 */
	public interface OnMessageReportCallback {
		void onMessageReport(String sessionId);
	}

	private static IMChattingHelper sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile boolean mSyncOffline;
	private OnMessageReportCallback mCallback;

	public static synchronized IMChattingHelper getInstance() {
		if (sInstance == null) {
			sInstance = new IMChattingHelper();
		}
		return sInstance;
	}

	/**
	 * True from a login until the messages that waited offline have all come.
	 */
	public static boolean isSyncOffline() {
		return getInstance().mSyncOffline;
	}

	/**
	 * The IM client is logging in: the messages that waited offline come first.
	 */
	public void startSyncOffline() {
		mSyncOffline = true;
	}

	public static void setOnMessageReportCallback(OnMessageReportCallback callback) {
		getInstance().mCallback = callback;
	}

	/**
	 * Sends the text to the member sessionId: kept at once as sending, then as sent or failed.
	 */
	public static void sendTextMessage(String sessionId, String text) {
		ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
		msg.setTo(sessionId);
		msg.setSessionId(sessionId);
		msg.setBody(new ECTextMessageBody(text));
		msg.setMsgTime(System.currentTimeMillis());
		msg.setDirection(ECMessage.Direction.SEND);
		msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
		IMessageSqlManager.insertMessage(msg);
		ConversationSqlManager.updateConversation(sessionId, getNickname(sessionId), text, msg.getMsgTime(), false);
		getInstance().send(msg);
	}

	/**
	 * 补发：sends again each sent message that failed to go.
	 */
	public static void checkDownFailMsg() {
		for (ECMessage msg : IMessageSqlManager.queryFailedMessages()) {
			msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
			IMessageSqlManager.updateMessage(msg);
			getInstance().send(msg);
		}
	}

	/**
	 * 个人信息：keeps the logged-in member (id, nickname, head image as the app stored them) among
	 * the contacts, so its own messages show its name.
	 */
	public void getPersonInfo() {
		Context context = CCPAppManager.getContext();
		String memberId = SharedprefUtil.get(context, "user_member_id_key", "");
		if ("".equals(memberId)) {
			return;
		}
		ECContacts contacts = new ECContacts();
		contacts.setContactid(memberId);
		contacts.setNickname(SharedprefUtil.get(context, "user_nickname_key", ""));
		contacts.setHead_img(SharedprefUtil.get(context, "user_member_image_key", ""));
		ContactSqlManager.insertContact(contacts);
	}

	private void send(ECMessage msg) {
		ECChatManager manager = ECDevice.getECChatManager();
		if (manager == null) {
			msg.setMsgStatus(ECMessage.MessageStatus.FAILED);
			IMessageSqlManager.updateMessage(msg);
			report(msg.getSessionId());
			return;
		}
		manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
			@Override
			public void onSendMessageComplete(ECError error, ECMessage message) {
				IMessageSqlManager.updateMessage(message);
				report(message.getSessionId());
			}
		});
		report(msg.getSessionId());
	}

	@Override
	public void OnReceivedMessage(ECMessage msg) {
		IMessageSqlManager.insertMessage(msg);
		String sessionId = msg.getSessionId();
		String text = IMessageSqlManager.getText(msg);
		String chattingId = ECPreferences.getSharedPreferences().getString(
				ECPreferenceSettings.SETTING_CHATTING_CONTACTID.getId(), "");
		boolean unread = !sessionId.equals(chattingId);
		String nickname = getNickname(sessionId);
		ConversationSqlManager.updateConversation(sessionId, nickname, text, msg.getMsgTime(), unread);
		if (unread) {
			ECNotificationManager.getInstance().showNewMessageNotification(sessionId,
					nickname == null ? sessionId : nickname, text);
		}
		report(sessionId);
	}

	@Override
	public void onReceiveOfflineMessageCompletion() {
		mSyncOffline = false;
	}

	private static String getNickname(String contactId) {
		ECContacts contact = ContactSqlManager.getContact(contactId);
		return contact == null ? null : contact.getNickname();
	}

	private void report(final String sessionId) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mCallback != null) {
					mCallback.onMessageReport(sessionId);
				}
			}
		});
	}
}
