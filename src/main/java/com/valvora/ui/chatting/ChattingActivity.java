/*
 * Shows the chat with one member, always reading its rows back from IMessageSqlManager instead of
 * keeping its own copy. onCreate settles the shown name and sets up the views, or finishes at once
 * when no member id is given. Each onResume marks this chat as the open one, clears its unread
 * count and notifications, subscribes to IMChattingHelper's message reports and reloads. onPause
 * undoes the open marker and the subscription. Sending hands the text to IMChattingHelper and
 * reloads the whole list.
 */
package com.valvora.ui.chatting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.common.utils.ECNotificationManager;
import com.valvora.common.utils.ECPreferenceSettings;
import com.valvora.common.utils.ECPreferences;
import com.valvora.storage.ContactSqlManager;
import com.valvora.storage.ConversationSqlManager;
import com.valvora.storage.IMessageSqlManager;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.ToastUtil;
import com.yuntongxun.ecsdk.ECMessage;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天：the chat with one member (extra RECIPIENTS, the member id; CONTACT_USER, the name shown,
 * else the one kept with the contact): its messages, oldest first, and a field to send text from.
 * While it is open the member's messages count as read.
 */
public class ChattingActivity extends FragmentActivity implements View.OnClickListener,
		IMChattingHelper.OnMessageReportCallback {

	public static final String RECIPIENTS = "recipients";
	public static final String CONTACT_USER = "contact_user";

	private String mRecipients;
	private String mContactUser;
	private ListView mListView;
	private EditText mContentEt;
	private Button mSendBtn;
	private ChattingAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatting_activity);
		mRecipients = getIntent().getStringExtra(RECIPIENTS);
		if (TextUtils.isEmpty(mRecipients)) {
			ToastUtil.show(this, "联系人不存在");
			// This returns before mAdapter is made, which is why onResume and onPause return early
			// while it is null.
			finish();
			return;
		}
		mContactUser = getIntent().getStringExtra(CONTACT_USER);
		ECContacts contact = ContactSqlManager.getContact(mRecipients);
		if (TextUtils.isEmpty(mContactUser)) {
			// The name comes from the extra first, then the kept nickname, then the id itself. For
			// example, with no extra and a kept contact named "小王", the title is "小王"; with no
			// kept contact, the member id is shown.
			mContactUser = contact != null && !TextUtils.isEmpty(contact.getNickname()) ? contact.getNickname() : mRecipients;
		} else if (contact == null) {
			// Kept, so the conversation list shows the name too.
			contact = new ECContacts();
			contact.setContactid(mRecipients);
			contact.setNickname(mContactUser);
			ContactSqlManager.insertContact(contact);
		}
		((TextView) findViewById(R.id.headTitleTv)).setText(mContactUser);
		findViewById(R.id.backView).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.main_chatting_lv);
		mContentEt = (EditText) findViewById(R.id.chatting_content_et);
		mSendBtn = (Button) findViewById(R.id.send_btn);
		mAdapter = new ChattingAdapter(this);
		mListView.setAdapter(mAdapter);
		mSendBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdapter == null) {
			return;
		}
		// Records the open chat's member id in ECPreferences; onPause overwrites it with an empty
		// string.
		saveChattingContactId(mRecipients);
		// Runs on every resume. setChattingSessionRead only notifies the conversation list when
		// the count was above 0.
		ConversationSqlManager.setChattingSessionRead(mRecipients);
		ECNotificationManager.getInstance().forceCancelNotification();
		// Set here and cleared in onPause, so only the chat in front is refreshed by reports.
		IMChattingHelper.setOnMessageReportCallback(this);
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mAdapter == null) {
			return;
		}
		saveChattingContactId("");
		IMChattingHelper.setOnMessageReportCallback(null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backView) {
			finish();
		} else if (v.getId() == R.id.send_btn) {
			String text = mContentEt.getText().toString();
			// Nothing but blanks is no message.
			if (text.trim().length() == 0) {
				ToastUtil.show(this, "不能发送空白消息");
				return;
			}
			IMChattingHelper.sendTextMessage(mRecipients, text);
			mContentEt.setText("");
			// The list is queried again rather than having the new message appended.
			refresh();
		}
	}

	@Override
	public void onMessageReport(String sessionId) {
		// Reports for other members' chats are ignored.
		if (mRecipients.equals(sessionId)) {
			refresh();
		}
	}

	private void refresh() {
		// Replaces the adapter's whole list with a fresh query for this member, oldest first.
		mAdapter.setMessages(IMessageSqlManager.queryMessages(mRecipients));
	}

	private static void saveChattingContactId(String contactId) {
		try {
			ECPreferences.savePreference(ECPreferenceSettings.SETTING_CHATTING_CONTACTID, contactId, true);
		} catch (InvalidClassException e) {
			// A failed save is only printed; the chat still opens or closes as usual.
			e.printStackTrace();
		}
	}

	/**
	 * A row a message: who sent it (and, for one sent from here, how far it went) over its text.
	 */
	private class ChattingAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;
		/**
		 * Starts empty, so the list shows no rows until the first refresh.
		 */
		private List<ECMessage> mMessages = new ArrayList<ECMessage>();

		ChattingAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		void setMessages(List<ECMessage> messages) {
			mMessages = messages;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mMessages.size();
		}

		@Override
		public ECMessage getItem(int position) {
			return mMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the message's local id, which IMessageSqlManager assigns on insert.
			return getItem(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// A recycled row is reused: text1 holds the sender line and text2 the message
				// text.
				view = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			ECMessage msg = getItem(position);
			String sender;
			// A sent message reads "我" plus any status suffix, for example "我（发送中）" while sending,
			// "我（发送失败）" on failure, and plain "我" for any other status.
			if (msg.getDirection() == ECMessage.Direction.SEND) {
				sender = "我";
				if (msg.getMsgStatus() == ECMessage.MessageStatus.SENDING) {
					sender += "（发送中）";
				} else if (msg.getMsgStatus() == ECMessage.MessageStatus.FAILED) {
					sender += "（发送失败）";
				}
			} else {
				// Every received message shows the chat's name rather than its sender field.
				sender = mContactUser;
			}
			((TextView) view.findViewById(android.R.id.text1)).setText(sender);
			((TextView) view.findViewById(android.R.id.text2)).setText(IMessageSqlManager.getText(msg));
			return view;
		}
	}
}
