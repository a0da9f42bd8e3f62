/*
 * Shows four unread-count badges, for notice, share, price and trading messages, and an embedded
 * conversation list when the stored login flag is set. Each onResume calls loadData, which posts
 * the four stored last-check times to messageApi/getNoticeNum and at once saves the current time
 * under all four keys. The reply returns through handler to handleMessage, which passes the parsed
 * bean to setMsgNum. Item clicks open the matching list screen with a type extra, or the login
 * screen when no member id is stored.
 */
package com.valvora.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.externalBean.MsgNumExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.MsgNumParser;
import com.valvora.pub.PubBean;
import com.valvora.util.SharedprefUtil;
import com.lidroid.xutils.http.RequestParams;
import com.yuntongxun.kitsdk.fragment.ConversationListFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息 Fragment
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener,Handler.Callback{
	/**
	 * Tags the count request; it is passed to NetWorkUtils.request and matched in handleMessage.
	 */
	private static final int GETLIST_MSGID = 0xd80;
	private RelativeLayout msg_item_my_notice_id, msg_item_share_id,msg_item_jiangjia_id,msg_item_jiaoyi_id;
	private TextView num_textview, num_textview1,num_textview2,num_textview3;
	private Context mContext;
	/**
	 * Built with this fragment as its Callback, so replies sent to it arrive in handleMessage on
	 * the looper of the thread that constructed the fragment.
	 */
	protected Handler handler = new Handler(this);

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = getActivity();
	}
	
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag) {
		return inflater.inflate(R.layout.good_message_fragment, container, false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//获取消息数量
		loadData();
		//获取会话列表
		if(SharedprefUtil.getBoolean(getActivity(), "user_member_islogin_key", false)){
			conersation_layout.setVisibility(View.VISIBLE);
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			ConversationListFragment cf = new ConversationListFragment();
			transaction.replace(R.id.conersation_layout,cf);
			transaction.commit();			   
		}else{
			conersation_layout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findView() {
		msg_item_my_notice_id = (RelativeLayout) findViewById(R.id.msg_item_my_notice_id);
		msg_item_share_id = (RelativeLayout) findViewById(R.id.msg_item_share_id);
		msg_item_jiangjia_id = (RelativeLayout) findViewById(R.id.msg_item_jiangjia_id);
		msg_item_jiaoyi_id = (RelativeLayout) findViewById(R.id.msg_item_jiaoyi_id);
		num_textview = (TextView) findViewById(R.id.num_textview);
		num_textview1 = (TextView) findViewById(R.id.num_textview1);
		num_textview2 = (TextView) findViewById(R.id.num_textview2);
		num_textview3 = (TextView) findViewById(R.id.num_textview3);
		msg_item_my_notice_id.setOnClickListener(this);
		msg_item_share_id.setOnClickListener(this);
		msg_item_jiangjia_id.setOnClickListener(this);
		msg_item_jiaoyi_id.setOnClickListener(this);
		// onResume uses conersation_layout, so findView must have run before it.
		conersation_layout = (LinearLayout) findViewById(R.id.conersation_layout);
		
	} 
	
	LinearLayout conersation_layout;
	
	@Override
	protected void initialize() {
		
	}

	public void loadData() {
		// The stored times are read before the new time is saved, so the server receives the time
		// of the previous call. On the first call each value is the default given here.
		Date nowTime = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		String now = sdf.format(nowTime);
		String history_time0=SharedprefUtil.get(mContext, "history_time_0", "");
		String history_time1=SharedprefUtil.get(mContext, "history_time_1", "");
		String history_time2=SharedprefUtil.get(mContext, "history_time_2", "");
		String history_time3=SharedprefUtil.get(mContext, "history_time_3", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("history_time0", history_time0);
		params.addBodyParameter("history_time1", history_time1);
		params.addBodyParameter("history_time2", history_time2);
		params.addBodyParameter("history_time3", history_time3);
		NetWorkUtils.request(mContext, params, new MsgNumParser(), handler, "messageApi/getNoticeNum", GETLIST_MSGID);
		// The new time is saved right after the request is issued, without waiting for the reply,
		// so the next call sends this call's time whatever the outcome.
		SharedprefUtil.save(mContext, "history_time_0", now);
		SharedprefUtil.save(mContext, "history_time_1", now);
		SharedprefUtil.save(mContext, "history_time_2", now);
		SharedprefUtil.save(mContext, "history_time_3", now);
	}


	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case GETLIST_MSGID:
				cancelProgress();
				if(msg.obj != null){
					PubBean pubBean = (PubBean) msg.obj;
					if(pubBean.isSuccess()){
						// The data is cast to the ResultReturn produced by the MsgNumParser passed
						// in loadData; a missing result or bean leaves the badges unchanged.
						MsgNumParser.ResultReturn result = (MsgNumParser.ResultReturn) pubBean.getData();
						if(result != null && result.bean != null){
							setMsgNum(result.bean);
						}
					}
				}
				break;
			default:
				break;
		}
		return false;
	}

	/**
	 * Each badge shows its count only when it is above zero; zero or a negative value hides it.
	 * Example: noticeNum 3 shows "3", and shareNum 0 hides num_textview1.
	 */
	private void setMsgNum(MsgNumExtBean bean) {
		if(bean.getNoticeNum()>0){
			num_textview.setVisibility(View.VISIBLE);
			num_textview.setText(bean.getNoticeNum()+"");
		}else{
			num_textview.setVisibility(View.GONE);
		}
		if(bean.getShareNum()>0){
			num_textview1.setVisibility(View.VISIBLE);
			num_textview1.setText(bean.getShareNum()+"");
		}else{
			num_textview1.setVisibility(View.GONE);
		}
		if(bean.getPriceNum()>0){
			num_textview2.setVisibility(View.VISIBLE);
			num_textview2.setText(bean.getPriceNum()+"");
		}else{
			num_textview2.setVisibility(View.GONE);
		}
		if(bean.getTradingNum()>0){
			num_textview3.setVisibility(View.VISIBLE);
			num_textview3.setText(bean.getTradingNum()+"");
		}else{
			num_textview3.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Read once per click. A null member id, the default given here, means not logged in, and
		// each item then opens LoginActivity instead of its list.
		String memberid = SharedprefUtil.get(mContext, "user_member_id_key", null);
		switch (v.getId()) {
		case R.id.msg_item_my_notice_id:
			if(memberid!=null){
				Intent intent = new Intent("com.valvora.home.NoticeListActivity");
				// The type extras run "0" to "3", in the same order as the four badges.
				intent.putExtra("type", "0");
				startActivity(intent);
			}else{
				Intent intent = new Intent("com.valvora.home.LoginActivity");
				startActivity(intent);
			}
			break;
		case R.id.msg_item_share_id:
			if(memberid!=null){
				Intent intent = new Intent("com.valvora.home.ShareListActivity");
				intent.putExtra("type", "1");
				startActivity(intent);
			}else{
				Intent intent = new Intent("com.valvora.home.LoginActivity");
				startActivity(intent);
			}
			break;
			case R.id.msg_item_jiangjia_id:
				if(memberid!=null){
					Intent intent = new Intent("com.valvora.home.ThePriceListActivity");
					intent.putExtra("type", "2");
					startActivity(intent);
				}else{
					Intent intent = new Intent("com.valvora.home.LoginActivity");
					startActivity(intent);
				}
				break;
			case R.id.msg_item_jiaoyi_id:
				if(memberid!=null){
					Intent intent = new Intent("com.valvora.home.TradListActivity");
					intent.putExtra("type", "3");
					startActivity(intent);
				}else{
					Intent intent = new Intent("com.valvora.home.LoginActivity");
					startActivity(intent);
				}
				break;
		default:
			break;
		}
	}

	
	/**
	 * Holds the text field of the most recently built dialog; the positive button reads it when
	 * pressed.
	 */
	private EditText et_search;

	/**
	 * Builds a dialog around a text field. Confirming passes id and the text to doAction only when
	 * the text is not empty; cancel does nothing.
	 */
	private void onButtonClick(final int id) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		LinearLayout ll = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialogview, null);
		dialog.setView(ll);
		et_search = (EditText) ll.findViewById(R.id.searchC);
		
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String searchC = et_search.getText().toString();
				if (!TextUtils.isEmpty(searchC)) {
					doAction(id, searchC);
				}
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		dialog.show();
	}

	protected void doAction(int id, String content) {
		switch (id) {
			
			default:
				break;
		}
		
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private InternalReceiver internalReceiver;
	/**
	 * A null array registers nothing. Otherwise the filter holds the kick-off action plus each
	 * given action, and one receiver instance is reused across calls.
	 */
	protected final void registerReceiver(String[] actionArray) {
	    if(actionArray != null) {
	        IntentFilter intentfilter = new IntentFilter();
	        intentfilter.addAction("com.yuntongxun.Intent_ACTION_KICK_OFF");
	        for(String action: actionArray) {
	            intentfilter.addAction(action);
	        }
	        if(internalReceiver == null) {
	            internalReceiver = new InternalReceiver();
	        }
	        mContext.registerReceiver(internalReceiver, intentfilter);
	    }
	}
	
	private class InternalReceiver extends BroadcastReceiver {
	    /**
	     * Forwards only intents that carry an action.
	     */
	    public void onReceive(Context context, Intent intent) {
	        if(intent != null && intent.getAction() != null) {
	            handleReceiver(context, intent);
	        }
	    }
	}
	
	protected void handleReceiver(Context context, Intent intent) {
	    if(intent != null) {
	        if("com.yuntongxun.Intent_ACTION_KICK_OFF".equals(intent.getAction())) {
	        }
	    }
	}
}
