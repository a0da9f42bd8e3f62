/*
 * Shows a popup anchored to the right of rootView that lists brands fetched from the network,
 * sorted by pinyin initial, and reports the confirmed brand through Callback. The constructor
 * builds the PopupWindow and its views. showAtLocation displays the popup and calls loadData while
 * data is empty, and the reply arrives on handler as GETBRAND_ID. A successful, non-empty brand
 * list goes to operatorData, which builds and sorts the entries on a worker thread and posts
 * UPDATE_TYPE back to handler to refill the adapter. Confirm, back and close all dismiss the popup
 * and call onConfirm or onClose.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.FilterSearchBrandAdapter;
import com.valvora.entity.BrandBean;
import com.valvora.externalBean.PinyinAndBrandSearchBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.BrandParser;
import com.valvora.pinyin.CharacterParser;
import com.valvora.pinyin.PinyinComparator;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.DialogUtils;
import com.valvora.view.GiftPopupLinearLayout;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;

public class GiftBrandPopup {
	private Context mContext;

	private int mPopWidth;

	private int mPopHeight;

	private PopupWindow mPopup;

	private LayoutInflater mInflater;

	private Callback mCallback;

	/**
	 * Result of the last confirm: the bean of the selected entry, or null when nothing is
	 * selected.
	 */
	private BrandBean bBean = null;

	private GiftPopupLinearLayout containerLayout;

	private ListView listView;

	private View rootView;

	private View popContent;

	private int index;
	private Toast toast;
	private RelativeLayout layout_pop_main;

	/**
	 * Used both as the request id given to NetWorkUtils.request and as the what of the reply
	 * message that handler receives.
	 */
	private static final int GETBRAND_ID = 1001;
	/**
	 * ABC排序
	 */
	private PinyinComparator pinyinComparator;

	/**
	 * 汉子转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * listview的适配器
	 */
	private FilterSearchBrandAdapter adapter;

	/**
	 * Backing list handed to the adapter; when it is empty, showAtLocation starts a network load.
	 */
	private ArrayList<PinyinAndBrandSearchBean> data = new ArrayList<PinyinAndBrandSearchBean>();

	/**
	 * Holds the latest sorted result, copied out of the UPDATE_TYPE message on the handler's
	 * thread.
	 */
	private ArrayList<PinyinAndBrandSearchBean> operatedData = new ArrayList<PinyinAndBrandSearchBean>();

	/**
	 * Message what that a worker thread uses to post the sorted list back to handler.
	 */
	public static final int UPDATE_TYPE = 1;
	private MainActivity activity;

	private TextView comfirm;

	public interface Callback {

		void onConfirm(BrandBean bBean);

		void onClose();
	}

	/**
	 * Calls init at the end, so the window and its listeners exist before showAtLocation or
	 * dismiss is called.
	 */
	public GiftBrandPopup(Context mContext, MainActivity activity, View rootView, int popWidth, int popHeight, Callback mCallback) {
		super();
		this.mContext = mContext;
		this.activity = activity;
		this.mCallback = mCallback;
		this.rootView = rootView;
		this.mPopWidth = popWidth;
		this.mPopHeight = popHeight;
		this.mInflater = LayoutInflater.from(mContext);
		init();
	}

	public void init() {
		// Reused for every error toast shown by handler through DialogUtils.
		toast = new Toast(mContext);
		popContent = LayoutInflater.from(mContext).inflate(R.layout.good_screening_brand, null);
		containerLayout = (GiftPopupLinearLayout) this.popContent.findViewById(R.id.giftpopup_containerLayout);
		layout_pop_main = (RelativeLayout) popContent.findViewById(R.id.layout_pop_main);
		listView = (ListView) popContent.findViewById(R.id.brand_listview);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		adapter = new FilterSearchBrandAdapter(data, mContext);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ItemOnClickListener());

		comfirm = (TextView) popContent.findViewById(R.id.comfirm);
		comfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击确认之后
				boolean flag = false;
				// The loop does not stop at a match, so when several entries are selected the last
				// one wins; for example, with entries 2 and 5 selected, entry 5's bean is sent.
				// With none selected, flag stays false and onConfirm receives null.
				for (int i = 0; i < adapter.getData().size(); i++) {
					if (adapter.getData().get(i).isSelected()) {
						bBean = adapter.getData().get(i).getBean();
						flag = true;
					}
				}
				if (!flag) {
					bBean = null;
				}
				mCallback.onConfirm(bBean);
				if (mPopup.isShowing()) {
					mPopup.dismiss();
				}
			}
		});

		mPopup = new PopupWindow(popContent, mPopWidth, mPopHeight);

		mPopup.setOutsideTouchable(true);
		// Focusable so that the popup, rather than the activity, receives key events such as back.
		mPopup.setFocusable(true); // 聚焦

		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.share_enter);
		containerLayout.startAnimation(anim);

		popContent.setFocusable(true);
		// Lets the content view hold focus in touch mode, which the key listener below needs in
		// order to see the back key.
		popContent.setFocusableInTouchMode(true);
		popContent.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mPopup != null)
						mPopup.dismiss();
					if (mCallback != null)
						mCallback.onClose();
				}
				// Returning false leaves the back event unconsumed after the popup is dismissed
				// and onClose is called.
				return false;
			}
		});

		this.containerLayout.setGiftPopupOnTouchListener(new GiftPopupLinearLayout.GiftPopupOnTouchListener() {

			@Override
			public void onTouch(MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
				}
			}

		});

		initViews();
	}

	private void initViews() {
		View closeBtn = popContent.findViewById(R.id.back_image_relative);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mPopup.dismiss();
				if (mCallback != null) {
					mCallback.onClose();
				}
			}
		});// 关闭按钮

	}

	/**
	 * 获取品牌列表
	 */
	private void loadData() {
		// The progress indicator shown here is cancelled in the GETBRAND_ID branch of handler.
		activity.showProgress();
		RequestParams params = new RequestParams();
		// Sends the request to the brand-list endpoint. BrandParser parses the reply, and the
		// result is delivered to handler as GETBRAND_ID with a PubBean, or a null obj, in msg.obj.
		NetWorkUtils.request(mContext, params, new BrandParser(), handler, "baseInfoApi/getBrandList", GETBRAND_ID);
	}

	/**
	 * 将获取的品牌存入已经获取的本地数据,生成可以使用的弹窗
	 */
	private void operatorData(final ArrayList<BrandBean> brandList) {
		// Building and sorting run off the main thread. The adapter is only updated after
		// UPDATE_TYPE is posted back. operatedData is replaced on the main thread at that point.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Building and sorting run off the main thread. The adapter is only updated after
				// UPDATE_TYPE is posted back, and operatedData is replaced on the handler's thread
				// at that point.
				ArrayList<PinyinAndBrandSearchBean> pinyinAndFriendInfos = filledData(brandList);
				ArrayList<PinyinAndBrandSearchBean> sortedData = new ArrayList<PinyinAndBrandSearchBean>();
				for (PinyinAndBrandSearchBean BrandInfo : pinyinAndFriendInfos) {
					sortedData.add(BrandInfo);
				}
				Collections.sort(sortedData, pinyinComparator);
				// Obtaining the message from handler makes sendToTarget deliver it on the
				// handler's thread, not on this worker.
				Message msg = handler.obtainMessage();
				msg.what = UPDATE_TYPE;
				msg.obj = sortedData;
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * Created without an explicit Looper, so it runs messages on the thread that constructed this
	 * popup.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETBRAND_ID:// 获取品牌
				activity.cancelProgress();
				// A null obj is treated as a timeout and gets a fixed retry message. A failed
				// reply, a non-ResultReturn payload and an empty brand list each show the server's
				// error message. Each of these toasts casts mContext to Activity.
				if (msg.obj != null) {
					PubBean pubBean = (PubBean) msg.obj;
					if (pubBean.isSuccess()) {
						if (pubBean.getData() instanceof BrandParser.ResultReturn) {
							BrandParser.ResultReturn resultReturn = (BrandParser.ResultReturn) pubBean.getData();
							if (resultReturn != null && resultReturn.brandList != null && resultReturn.brandList.size() > 0) {
								operatorData(resultReturn.brandList);
							} else {
								DialogUtils.showCustomToastNoImg(mContext, toast, (Activity) mContext, R.id.toast_show_text, pubBean.getErrorMsg());
							}
						} else {
							DialogUtils.showCustomToastNoImg(mContext, toast, (Activity) mContext, R.id.toast_show_text, pubBean.getErrorMsg());
						}
					} else {
						DialogUtils.showCustomToastNoImg(mContext, toast, (Activity) mContext, R.id.toast_show_text, pubBean.getErrorMsg());
					}
				} else {
					DialogUtils.showCustomToastNoImg(mContext, toast, (Activity) mContext, R.id.toast_show_text, "连接超时,请重试!");
				}
				break;

			case UPDATE_TYPE:// 刷新列表
				// Clears before copying so a repeated load replaces the previous list instead of
				// appending to it.
				operatedData.clear();
				operatedData.addAll((ArrayList<PinyinAndBrandSearchBean>) msg.obj);
				// Empties the adapter's backing list, then hands the sorted entries to the
				// adapter.
				data.clear();
				adapter.addData(operatedData);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 为ListView填充数据
	 * 
	 * @param temaiSearchKeys
	 * @return
	 */
	private ArrayList<PinyinAndBrandSearchBean> filledData(ArrayList<BrandBean> temaiSearchKeys) {
		// Builds one entry per brand, in input order; sorting happens afterwards in operatorData.
		ArrayList<PinyinAndBrandSearchBean> mSortList = new ArrayList<PinyinAndBrandSearchBean>();

		for (int i = 0; i < temaiSearchKeys.size(); i++) {
			PinyinAndBrandSearchBean sortModel = new PinyinAndBrandSearchBean();
			sortModel.setBean(temaiSearchKeys.get(i));
			sortModel.setName(temaiSearchKeys.get(i).getBrand_name());
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(temaiSearchKeys.get(i).getBrand_name());
			// Takes the first pinyin character in upper case, so the pinyin must not be empty.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				// Overwrites the brand name set above with the section letter. A pinyin starting
				// with "l" gives "L"; one starting with a digit or a symbol gives "#".
				sortModel.setName(sortString.toUpperCase());
			} else {
				sortModel.setName("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	public void dismiss() {
		if (mPopup != null) {
			// Resets the background to white before dismissing, undoing the color that
			// showAtLocation sets when flag is true.
			layout_pop_main.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			mPopup.dismiss();
		}
	}

	public void showAtLocation(boolean flag, int bottom, int x, int y) {
		if (mPopup != null) {
			// Always placed with right gravity and zero offsets in rootView's window.
			mPopup.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
			if (flag) {
				layout_pop_main.setBackgroundColor(mContext.getResources().getColor(R.color.pop_trant_color));
			}

			// Loads only when data is empty, so reopening the popup after a successful load keeps
			// the current list.
			if (data != null && data.size() <= 0) {
				loadData();
			}
		}
	}

	/**
	 * ListView的点击事件
	 */
	private class ItemOnClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}

	}

}
