package com.valvora.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.fragment.MessageFragment;
import com.valvora.home.GuanfanListActivity;
import com.valvora.parser.MsgNumParser;
import com.valvora.pub.PubBean;
import com.valvora.util.SharedprefUtil;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.fragment.ConversationListFragment;

/**
 * 消息：the message tab, MessageFragment's notice rows and chats, with how the IM connection stands
 * shown above the chats, and the official notices' row (the newest one's title; opens
 * GuanfanListActivity, list type "4").
 */
public class NewMessageFragment extends MessageFragment {

	/**
	 * The activity holding the tab hears each time the chats' unread counts have been read.
	 */
	public interface OnUpdateMsgUnreadCountsListener extends ConversationListFragment.OnUpdateMsgUnreadCountsListener {
	}

	private TextView mConnectTip;
	private TextView mNoticeTop;

	@Override
	protected void findView() {
		super.findView();
		mConnectTip = (TextView) findViewById(R.id.nw_hint_tip);
		mNoticeTop = (TextView) findViewById(R.id.notice_top);
		findViewById(R.id.msg_item_guanfan_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.msg_item_guanfan_id) {
			Intent intent = new Intent(getActivity(), GuanfanListActivity.class);
			intent.putExtra("type", "4");
			startActivity(intent);
		} else {
			super.onClick(v);
		}
	}

	/** The unread counts' reply (MessageFragment shows the counts) also brings the newest official notice. */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj instanceof PubBean && ((PubBean) msg.obj).getData() instanceof MsgNumParser.ResultReturn) {
			MsgNumParser.ResultReturn result = (MsgNumParser.ResultReturn) ((PubBean) msg.obj).getData();
			if (result.bean != null && result.bean.getNoticeTop() != null) {
				mNoticeTop.setText(result.bean.getNoticeTop().getTitle());
			}
		}
		return super.handleMessage(msg);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateConnectState();
	}

	/**
	 * While logged in and not connected, says so (connecting, or not connected); else hides the tip.
	 * Does nothing while the tab's view isn't made.
	 */
	public void updateConnectState() {
		if (mConnectTip == null || getActivity() == null) {
			return;
		}
		ECDevice.ECConnectState state = SDKCoreHelper.getConnectState();
		if (!SharedprefUtil.getBoolean(getActivity(), "user_member_islogin_key", false)
				|| state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
			mConnectTip.setVisibility(View.GONE);
		} else {
			mConnectTip.setVisibility(View.VISIBLE);
			mConnectTip.setText(state == ECDevice.ECConnectState.CONNECTING ? "正在连接…" : "未连接，消息暂时收发不了");
		}
	}
}
