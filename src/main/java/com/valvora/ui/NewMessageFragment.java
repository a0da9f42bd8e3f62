package com.valvora.ui;

import android.view.View;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.fragment.MessageFragment;
import com.valvora.util.SharedprefUtil;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.fragment.ConversationListFragment;

/**
 * 消息：the message tab, MessageFragment's notice rows and chats, with how the IM connection stands
 * shown above the chats.
 */
public class NewMessageFragment extends MessageFragment {

	/**
	 * The activity holding the tab hears each time the chats' unread counts have been read.
	 */
	public interface OnUpdateMsgUnreadCountsListener extends ConversationListFragment.OnUpdateMsgUnreadCountsListener {
	}

	private TextView mConnectTip;

	@Override
	protected void findView() {
		super.findView();
		mConnectTip = (TextView) findViewById(R.id.nw_hint_tip);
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
