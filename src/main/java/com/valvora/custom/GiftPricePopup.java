/*
 * Shows a right-anchored list of fixed price ranges built locally, with the first entry ("全部")
 * preselected. Confirm scans the adapter data for a selected entry, passes its bean to the
 * Callback and closes the window. The back key and the close view call onClose instead.
 * requestData posts a size request whose reply arrives in the handler under GETCSE_MSGID.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.PriceAdapter;
import com.valvora.entity.PriceBean;
import com.valvora.externalBean.PriceExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.SizeParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.DialogUtils;
import com.valvora.view.GiftPopupLinearLayout;
import com.valvora.view.MyListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

public class GiftPricePopup {
	private GiftPopupLinearLayout containerLayout;
	private PopupWindow mPopup; //弹出框对象
	private Context mContext;
	private MainActivity activity;
	private int mPopWidth;
	private int mPopHeight;
	private Callback mCallback;		//回调接口
	private LayoutInflater mInflater;
	private MyListView listView;
	private PriceAdapter listAdpater;
	private int index;
	private RelativeLayout layout_pop_main;
	private ArrayList<PriceExtBean> pricelist = null;
	private TextView comfirm;
	private View popContent ;
	/**
	 * Keeps the bean from the last confirm. It is not reset before the scan, so if no entry is
	 * flagged the previous value is reported again.
	 */
	private PriceBean pBean = null;
	private Toast toast;
	private String cateId = null;
	
	/*网络请求状态*/
	private	final static int	GETCSE_MSGID		= 23;	//获取尺码 
	public GiftPricePopup(Context context,MainActivity activity, int popWidth ,int popHeight,
			Callback callback) {
		this.mContext = context;
		this.activity = activity;
		this.mCallback = callback;
		this.mPopWidth = popWidth;
		this.mPopHeight = popHeight;
		mInflater = LayoutInflater.from(mContext);

		init();
	}

	public void init() {
		// A single Toast instance reused by DialogUtils for every message in the handler.
		toast=new Toast(mContext);
		popContent = LayoutInflater.from(mContext).inflate(
				R.layout.good_screening_size, null);
		containerLayout = (GiftPopupLinearLayout) popContent.findViewById(R.id.giftpopup_containerLayout);
		layout_pop_main = (RelativeLayout) popContent.findViewById(R.id.layout_pop_main);
		listView = (MyListView) popContent.findViewById(R.id.filter_listView);
		// The same list object is shared with the adapter; buildData and the handler mutate it and
		// then call notifyDataSetChanged.
		pricelist = new ArrayList<PriceExtBean>();
		listAdpater = new PriceAdapter(mContext, pricelist);
		listView.setAdapter(listAdpater);
		listView.setOnItemClickListener(new ItemOnClickListener());
		comfirm = (TextView)popContent.findViewById(R.id.comfirm);
		comfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loop does not stop at a match, so the last selected entry wins: if entries 1
				// and 3 are both flagged, entry 3's bean is reported.
				for(int i=0;i<listAdpater.getDatas().size();i++){
					if(listAdpater.getDatas().get(i).isSelected()){
						pBean = listAdpater.getDatas().get(i).getBean();
					}
				}
				// Called with no null check, so a non-null Callback is required.
				mCallback.onConfirm(pBean);
				
				if(mPopup.isShowing()){
					mPopup.dismiss();
				}
				
			}
		});
		mPopup = new PopupWindow(popContent, mPopWidth, mPopHeight);
		mPopup.setOutsideTouchable(true);
		mPopup.setFocusable(true);
		//开始动画
		
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.share_enter);
		containerLayout.startAnimation(anim);
		popContent.setFocusable(true);
		popContent.setFocusableInTouchMode(true);
		popContent.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if(mPopup!=null){
						mPopup.dismiss();
					}	
					if(mCallback!=null){
						mCallback.onClose();
					}
				}
				return false;
			}
		});
		//监听触摸事件
		containerLayout.setGiftPopupOnTouchListener(new GiftPopupLinearLayout.GiftPopupOnTouchListener() {
					@Override
					public void onTouch(MotionEvent event) {
					int action = event.getAction();
				switch(action){
					case MotionEvent.ACTION_DOWN:
						break;
					default :
						break;
						}
				}
		});
		initViews();
	}
	
	private void initViews(){
		View closeBtn = popContent
				.findViewById(R.id.back_image_relative);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopup.dismiss();
				if (mCallback != null) {
					mCallback.onClose();
				}
			}
		});
		// buildData runs only from init, so the five ranges are added once per instance.
		buildData();
	}
	
	private void buildData(){
		// Ids "1" to "5" map to the five labels. Because entry one starts selected, confirming
		// without a change reports bean1, not null, and GiftPopup then shows its name in red
		// rather than the grey null style.
		PriceBean bean1 = new PriceBean("1", "全部");
		PriceBean bean2 = new PriceBean("2", "10-100");
		PriceBean bean3 = new PriceBean("3", "100-500");
		PriceBean bean4 = new PriceBean("4", "500-1000");
		PriceBean bean5 = new PriceBean("5", "1000以上");
		
		PriceExtBean ebean1 = new PriceExtBean(bean1,true);
		PriceExtBean ebean2 = new PriceExtBean(bean2,false);
		PriceExtBean ebean3 = new PriceExtBean(bean3,false);
		PriceExtBean ebean4 = new PriceExtBean(bean4,false);
		PriceExtBean ebean5 = new PriceExtBean(bean5,false);
		
		pricelist.add(ebean1);
		pricelist.add(ebean2);
		pricelist.add(ebean3);
		pricelist.add(ebean4);
		pricelist.add(ebean5);
		listAdpater.notifyDataSetChanged();
	}
	
	/**
	 * Shows the activity's progress indicator and posts cate_id to the size endpoint with
	 * SizeParser. The parsed PubBean comes back to the handler as msg.obj under GETCSE_MSGID.
	 */
	private void requestData(){
		activity.showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("cate_id", cateId);
		NetWorkUtils.request(mContext, params, new SizeParser(), handler, "baseInfoApi/getSizeListByCateId",GETCSE_MSGID);
	}
	
	/**
	 * 回调接口
	 */
	public interface Callback {
		/**
		 * 关闭窗口调用
		 */
		public void onClose();

		/**
		 * 数据发送
		 */
		public void onConfirm(PriceBean bean);
	}

	/**
	 * 结束窗口
	 * 
	 */
	public void dismiss() {
		if (mPopup != null) {
			// Only resets the background to white; showAtLocation here never sets the dim colour.
			layout_pop_main.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			mPopup.dismiss();
		}
	}

	/**
	 * 显示popupWindow(固定靠右显示)
	 */
	public void showAtLocation(View rootView, int bottom, int x, int y) {
		if (mPopup != null) {
			// Always right gravity with zero offset, whatever bottom, x and y are given.
			mPopup.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
		}
	}
	
	private class ItemOnClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		}
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that builds this popup.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case GETCSE_MSGID:	//获取尺寸ID回调
				// Progress is cancelled before any branch, so it closes on success, failure or
				// timeout alike.
				activity.cancelProgress();
				if(msg.obj != null){
					if(msg.obj != null){
						PubBean pubBean = (PubBean)msg.obj;
						// A reply counts as usable only if it reports success and carries a
						// SizeParser.ResultReturn; anything else falls to the "没有相关尺码" toast.
						if(pubBean !=null && pubBean.isSuccess() && pubBean.getData() instanceof SizeParser.ResultReturn){
							SizeParser.ResultReturn resultReturn = (SizeParser.ResultReturn)pubBean.getData();
							if(resultReturn!=null &&resultReturn.sizeList!=null){
								if(pricelist!=null&&pricelist.size()>0){
									pricelist.clear();
								}
								for(int i=0;i<resultReturn.sizeList.size();i++){
									
								}
							}
							listAdpater.notifyDataSetChanged();
						}else{
							// Casting mContext to Activity requires that the Context passed to the
							// constructor is an Activity.
							DialogUtils.showCustomToastNoImg(mContext, toast, (Activity) mContext, R.id.toast_show_text, "没有相关尺码");
						}
					}
				}else{
					// A null msg.obj is treated as a timeout.
					DialogUtils.showCustomToastNoImg(mContext, toast, (Activity) mContext, R.id.toast_show_text, "连接超时,请重试!");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
