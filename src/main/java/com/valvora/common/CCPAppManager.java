package com.valvora.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valvora.core.ClientUser;
import com.valvora.storage.ContactSqlManager;
import com.valvora.ui.chatting.ChattingActivity;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.ActivityUtils;
import com.yuntongxun.kitsdk.core.ECKitCustomProviderManager;
import com.yuntongxun.kitsdk.custom.provider.conversation.ECCustomConversationListActionProvider;
import com.yuntongxun.kitsdk.db.AbstractSQLManager;

/**
 * 云通讯（IM）的入口：the application's context and IM account, and the way into a chat.
 */
public class CCPAppManager {

	private static Context mContext;
	private static ClientUser mClientUser;

	/**
	 * Set once, as the application starts; the IM kit's conversation list then opens a tapped
	 * conversation's chat.
	 */
	public static void setContext(Context context) {
		mContext = context;
		ECKitCustomProviderManager.setCustomConversationAction(new ConversationListAction());
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * The account the IM client logs in with; one with a user id also chooses whose chats are
	 * kept and shown.
	 */
	public static void setClientUser(ClientUser user) {
		mClientUser = user;
		if (user != null && !TextUtils.isEmpty(user.getUserId())) {
			AbstractSQLManager.setAccount(user.getUserId());
		}
	}

	public static ClientUser getClientUser() {
		return mClientUser;
	}

	/**
	 * The intent of the chat with the member contactId; nickname is the title, null for the name
	 * kept with the contact.
	 */
	public static Intent getChattingIntent(Context context, String contactId, String nickname) {
		Intent intent = new Intent(context, ChattingActivity.class);
		intent.putExtra(ChattingActivity.RECIPIENTS, contactId);
		intent.putExtra(ChattingActivity.CONTACT_USER, nickname);
		return intent;
	}

	/**
	 * 发起聊天：opens the chat with the member contactId.
	 */
	public static void startChattingAction(Context context, String contactId, String nickname) {
		ActivityUtils.jump(context, getChattingIntent(context, contactId, nickname));
	}

	/**
	 * A tapped conversation opens its chat; the list's right button does nothing.
	 */
	private static class ConversationListAction implements ECCustomConversationListActionProvider {

		@Override
		public boolean onCustomConversationListRightavigationBarClick(Context context) {
			return false;
		}

		@Override
		public boolean onCustomConversationItemClick(Context context, String conversationId) {
			ECContacts contact = ContactSqlManager.getContact(conversationId);
			startChattingAction(context, conversationId, contact == null ? null : contact.getNickname());
			return true;
		}
	}
}
