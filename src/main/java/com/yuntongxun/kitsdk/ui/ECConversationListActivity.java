/*
 * Shows the conversation list screen. The layout comes from getLayoutId, and onCreate gives the
 * top bar a back button and a title. The activity itself handles the bar's clicks: the left button
 * closes the screen, and the right one goes to the custom action provider registered with
 * ECKitCustomProviderManager, if one exists.
 */
package com.yuntongxun.kitsdk.ui;

import android.os.Bundle;
import android.view.View;

import com.yuntongxun.eckitsdk.R;
import com.yuntongxun.kitsdk.core.ECKitCustomProviderManager;
import com.yuntongxun.kitsdk.custom.provider.conversation.ECCustomConversationListActionProvider;
import com.yuntongxun.kitsdk.fragment.ConversationListFragment;
import com.yuntongxun.kitsdk.utils.LogUtil;

/**
 * 会话列表界面
 */
public class  ECConversationListActivity extends ECSuperActivity implements ConversationListFragment.OnUpdateMsgUnreadCountsListener,
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i("ECConversationListActivity  onCreate>>>>");
	    // Passing this activity as the listener sends the bar's button clicks to onClick below.
	    getTopBarView().setTopBarToStatus(1, R.drawable.ytx_topbar_back_bt,
	    		-1, R.string.app_conmusicate, ECConversationListActivity.this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ytx_layout_conversationlist_activity;
	}

	/**
	 * Left empty, so unread count updates from the list fragment cause no change on this screen.
	 */
	@Override
	public void OnUpdateMsgUnreadCounts() {
		
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_left){
			hideSoftKeyboard();
			finish();
		}else if(v.getId() == R.id.btn_right){
			ECCustomConversationListActionProvider customActionProvider = ECKitCustomProviderManager.getCustomConversationAction();
			// When no provider is registered, the right button does nothing.
			if(customActionProvider != null ) {
				customActionProvider.onCustomConversationListRightavigationBarClick(ECConversationListActivity.this);
			}
		}
		
	}

}
