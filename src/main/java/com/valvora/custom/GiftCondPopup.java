/*
 * Shows a popup that lists quality conditions fetched from the server and reports the selected
 * condition when the user confirms. The constructor only builds the views, the adapter and the
 * PopupWindow. Each showAtLocation call sends a new request and shows the window at once; the
 * Handler later refills condlist, the list the ConditionAdapter was built on, with the first entry
 * marked selected. The confirm button reads the selection state back from the adapter's data, and
 * the back key and close button dismiss the window and call onClose.
 */
package com.valvora.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.ConditionAdapter;
import com.valvora.entity.ConditionBean;
import com.valvora.externalBean.ConditionExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.ConditionParser;
import com.valvora.parser.ConditionParser.ResultReturn;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.DialogUtils;
import com.valvora.view.GiftPopupLinearLayout;
import com.valvora.view.MyListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

public class GiftCondPopup {
	/**
	 * Message id the Handler matches for the quality-list response; sent along with the request in
	 * requestData.
	 */
	private static final int GETCSE_MSGID = 23;
	private Context mContext;
	private MainActivity activity;
	private PopupWindow mPopup;
	private int mPopWidth;
	private int mPopHeight;
	private LayoutInflater mInflater;
	private Callback mCallback;
	private GiftPopupLinearLayout containerLayout;
	private View popContent;
	private int index;
	private Toast toast;
	private TextView comfirm;
	private RelativeLayout layout_pop_main;
	
	private MyListView listView;
	private ConditionAdapter adapter;
	/**
	 * The adapter is built on this same list instance, so the Handler must clear and refill it in
	 * place, not replace it, for notifyDataSetChanged to show the new rows.
	 */
	private ArrayList<ConditionExtBean> condlist = null;			//品质查询

	/**
	 * context must be an Activity, since it is cast when the timeout toast is shown.
	 */
	public GiftCondPopup(Context context,MainActivity activity, int width, int height, Callback mCallback) {
		this.mContext = context;
		this.activity = activity;
		this.mCallback = mCallback;
		this.mPopWidth = width;
		this.mPopHeight = height;
		mInflater = LayoutInflater.from(this.mContext);

		init();
	}
	
	public void init() {
		
		 toast = new Toast(mContext);
		
		popContent = LayoutInflater.from(mContext).inflate(R.layout.good_screening_condition, null);

		containerLayout = (GiftPopupLinearLayout) popContent
				.findViewById(R.id.giftpopup_containerLayout);
		
				layout_pop_main = (RelativeLayout)popContent.findViewById(R.id.layout_pop_main);
				
				listView = (MyListView)popContent.findViewById(R.id.filter_listView);
				condlist = new ArrayList<ConditionExtBean>();
				adapter = new ConditionAdapter(mContext, condlist);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new ItemOnClickListener());
		
		
		// 确定
		comfirm = (TextView) popContent.findViewById(R.id.comfirm);
		comfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If several rows are selected the last one wins; cBean is not reset first, so
				// with none selected the value from an earlier confirm, or null, is passed.
				for(int i=0;i<adapter.getDatas().size();i++){
					if(adapter.getDatas().get(i).isSelected()){
						cBean = adapter.getDatas().get(i).getBean();
					}
				}
				
				// 回调接口
				mCallback.onConfirm(cBean);

				if (mPopup.isShowing()) {
					mPopup.dismiss();
				}
			}
		});

		// Focusable plus outside-touchable lets outside touches dismiss the window and lets
		// popContent receive the back key.
		mPopup = new PopupWindow(popContent, mPopWidth, mPopHeight);
		mPopup.setOutsideTouchable(true);
		mPopup.setFocusable(true);
		// 加载动画
		Animation anim = AnimationUtils.loadAnimation(mContext,
				R.anim.share_enter);
		containerLayout.startAnimation(anim);

		// 按钮触发
		popContent.setFocusable(true);
		popContent.setFocusableInTouchMode(true);
		// Back dismisses the window and calls onClose; returning false does not consume the event.
		popContent.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mPopup != null) {// 已创建
						mPopup.dismiss();
						
					}
					if (mCallback != null) {
						mCallback.onClose();
					}
				}
				return false;
			}
		});

		containerLayout
				.setGiftPopupOnTouchListener(new GiftPopupLinearLayout.GiftPopupOnTouchListener() {

					@Override
					public void onTouch(MotionEvent event) {
						event.getAction();
					}
				});

		initViews();
	}
	
	private void initViews() {
		View closeBtn = popContent.findViewById(R.id.back_image_relative);
		closeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopup.dismiss();
				if (mCallback != null) {
					mCallback.onClose();
				}
			}
		});
	}
	
	private ConditionBean cBean = null;
	
	/**
	 * Called from showAtLocation, so every showing fetches the list again; the progress shown here
	 * is hidden when the Handler receives GETCSE_MSGID.
	 */
	private void requestData(){
		activity.showProgress();
		RequestParams params = new RequestParams();
		NetWorkUtils.request(mContext, params,new ConditionParser(), handler,
				"baseInfoApi/getQualityList",GETCSE_MSGID);
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETCSE_MSGID:
				activity.cancelProgress();
				// A null obj is treated as a timeout and shows a toast; unsuccessful results leave
				// the list as it was.
				if (msg.obj != null) {
					if (msg.obj != null) {
						PubBean pubBean = (PubBean) msg.obj;
						if (pubBean != null && pubBean.isSuccess()
								&& pubBean.getData() instanceof ResultReturn) {
							ResultReturn resultReturn = (ResultReturn) pubBean
									.getData();
							if (resultReturn != null
									&& resultReturn.conditionList != null) {
								if (condlist != null && condlist.size() > 0) {
									condlist.clear();
								}
								
								// Wraps each condition with a selected flag that is true only at
								// index 0, so after a reload the first condition is preselected;
								// three conditions give true, false, false.
								for(int i=0;i<resultReturn.conditionList.size();i++){
									ConditionExtBean bean = null;
									if(i == 0){
										bean = new ConditionExtBean(resultReturn.conditionList.get(i),true);
									}else{
										bean = new ConditionExtBean(resultReturn.conditionList.get(i),false);
									}
									condlist.add(bean);
								}
							}
							// Runs for every successful response, even when conditionList is null
							// and the list is unchanged.
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					DialogUtils.showCustomToastNoImg(mContext, toast,
							(Activity) mContext, R.id.toast_show_text,
							"连接超时,请重试!");
				}
				break;
			default:
				break;

			}
			super.handleMessage(msg);
		}
	};
	
	private class ItemOnClickListener implements OnItemClickListener {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	}
	
	public static interface Callback {
		public void onClose();
		public void onConfirm(ConditionBean c);
	}

	/**
	 * Resets layout_pop_main to white before dismissing; onClose is not called here.
	 */
	public void dismiss() {
		if (mPopup != null) {
			layout_pop_main.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			mPopup.dismiss();
		}
	}
	
	/**
	 * The request goes out before the window is shown, so the list shows its previous rows (none
	 * the first time) until the response arrives; the window is placed with Gravity.RIGHT and zero
	 * offsets.
	 */
	public void showAtLocation(View rootView, int gravity, int x, int y) {
		if (mPopup != null) {
			requestData();
			mPopup.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
		}
	}
	
}
