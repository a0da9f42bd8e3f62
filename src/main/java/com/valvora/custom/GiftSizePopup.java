/*
 * Shows a right-anchored popup listing the sizes for one category and reports the user's pick
 * through a Callback. Each showAtLocation stores the category id, shows the activity's progress
 * indicator and sends a request whose reply the handler takes under GETCSE_MSGID. The handler
 * refills the list shared with the adapter and preselects its first entry. The confirm button
 * passes the selected size to onConfirm and closes the popup; the close button and back key close
 * it and call onClose. The context passed in must be an Activity, since the handler casts it to
 * one to show its toasts.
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
import com.valvora.adapter.SizeAdapter;
import com.valvora.entity.SizeBean;
import com.valvora.externalBean.SizeExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.SizeParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.DialogUtils;
import com.valvora.view.GiftPopupLinearLayout;
import com.valvora.view.MyListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

public class GiftSizePopup {

	private int mPopHeight;

	private LayoutInflater mInflater;

	private GiftPopupLinearLayout containerLayout;

	private RelativeLayout layout_pop_main;

	private View popContent;

	private PopupWindow mPopup;

	private Context mContext;

	private Callback mCallback;

	private int mPopWidth;

	private MyListView listView;
	private SizeAdapter listAdpater;
	/**
	 * Same list object the adapter is built on in init, so the handler refills it in place rather
	 * than replacing it.
	 */
	private ArrayList<SizeExtBean> sizelist = null;

	/**
	 * Holds the size last passed to onConfirm.
	 */
	private SizeBean sBean = null;
	private String cateId = null;
	/**
	 * Message id that ties the size request to its branch in the handler.
	 */
	private static final int GETCSE_MSGID = 23;
	private Toast toast;


	private TextView comfirm;

	private int index;
	private MainActivity activity;

	/**
	 * Builds the whole view tree and popup at once through init, so popWidth and popHeight fix the
	 * popup's size for its lifetime.
	 */
	public GiftSizePopup(Context context, MainActivity activity, int popWidth,
			int popHeight, Callback callback) {
		mContext = context;
		this.activity = activity;
		mCallback = callback;
		mPopWidth = popWidth;
		mPopHeight = popHeight;

		mInflater = LayoutInflater.from(mContext);

		init();
	}

	public void init() {
		toast = new Toast(mContext);
		popContent = LayoutInflater.from(mContext).inflate(
				R.layout.good_screening_size, null);
		containerLayout = (GiftPopupLinearLayout) popContent
				.findViewById(R.id.giftpopup_containerLayout);
		layout_pop_main = (RelativeLayout) popContent
				.findViewById(R.id.layout_pop_main);
		listView = (MyListView) popContent.findViewById(R.id.filter_listView);
		sizelist = new ArrayList<SizeExtBean>();
		listAdpater = new SizeAdapter(mContext, sizelist);
		listView.setAdapter(listAdpater);
		listView.setOnItemClickListener(new ItemOnClickListener());

		comfirm = (TextView) popContent.findViewById(R.id.comfirm);

		comfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Scans every row; if several are flagged selected the last one wins, so rows 0
				// and 2 selected gives row 2's bean.
				for (int i = 0; i < listAdpater.getDatas().size(); i++) {
					if (listAdpater.getDatas().get(i).isSelected()) {
						sBean = listAdpater.getDatas().get(i).getBean();
					}
				}
				mCallback.onConfirm(sBean);
				if (mPopup.isShowing()) {
					mPopup.dismiss();
				}
			}
		});
		mPopup = new PopupWindow(popContent, mPopWidth, mPopHeight);
		mPopup.setOutsideTouchable(true);
		// Focusable so the popup takes key input, which the back-key listener below depends on.
		mPopup.setFocusable(true);
		Animation anim = AnimationUtils.loadAnimation(mContext,
				R.anim.share_enter);
		containerLayout.startAnimation(anim);

		// The content view must be focusable in touch mode for its key listener to receive the
		// back key.
		popContent.setFocusable(true);
		popContent.setFocusableInTouchMode(true);
		popContent.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					if (mPopup != null) {
						mPopup.dismiss();
					}
					if (mCallback != null)
						mCallback.onClose();
				}

				// Returning false leaves the key event unconsumed, so other handlers still see it.
				return false;
			}
		});

		containerLayout
				.setGiftPopupOnTouchListener(new GiftPopupLinearLayout.GiftPopupOnTouchListener() {

					@Override
					public void onTouch(MotionEvent event) {
						if (mPopup != null) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								break;
							}
						}

					}
				});

		initViews();
	}

	private void initViews() {

		View closeBtn = popContent.findViewById(R.id.back_image_relative);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopup.dismiss();
				if (mCallback != null)
					mCallback.onClose();
			}
		});
	}

	private void requestData() {
		activity.showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("cate_id", cateId);
		NetWorkUtils.request(mContext, params, new SizeParser(), handler,
				"baseInfoApi/getSizeListByCateId", GETCSE_MSGID);
	}

	/**
	 * Created without an explicit Looper, so it runs on the thread that constructs the popup.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case GETCSE_MSGID:
				// Progress is cancelled first so it closes on every reply, successful or not.
				activity.cancelProgress();
				if (msg.obj != null) {
					if (msg.obj != null) {
						PubBean pubBean = (PubBean) msg.obj;
						// A failed response, or a payload that is not a size result, shows the
						// no-sizes toast and leaves the list untouched.
						if (pubBean != null && pubBean.isSuccess()
								&& pubBean.getData() instanceof SizeParser.ResultReturn) {
							SizeParser.ResultReturn resultReturn = (SizeParser.ResultReturn) pubBean
									.getData();
							if (resultReturn != null && resultReturn.sizeList != null) {
								if (sizelist != null && sizelist.size() > 0) {
									sizelist.clear();
								}
								for (int i = 0; i < resultReturn.sizeList
										.size(); i++) {
									SizeExtBean bean = null;
									// The first size is created selected and the rest unselected,
									// so three sizes give flags true, false, false and confirm
									// yields a size without any tap.
									if (i == 0) {
										bean = new SizeExtBean(
												resultReturn.sizeList.get(i),
												true);
									} else {
										bean = new SizeExtBean(
												resultReturn.sizeList.get(i),
												false);
									}
									sizelist.add(bean);
								}
								
							}
							// Also runs when sizeList was null, in which case the previous rows
							// stay on screen.
							listAdpater.notifyDataSetChanged();
						} else {
							DialogUtils.showCustomToastNoImg(
									mContext,
									toast,
									(Activity) mContext,
									R.id.toast_show_text,
									"没有相关尺码");
						}
					}
				} else {
					// A null reply is treated as a timeout and leaves the current list as it was.
					DialogUtils.showCustomToastNoImg(
							mContext,
							toast,
							(Activity) mContext,
							R.id.toast_show_text,
							"连接超时,请重试!");
				}

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Restores the white background and closes the popup without calling onClose, unlike the close
	 * button and back key.
	 */
	public void dismiss() {
		if (mPopup != null) {
			layout_pop_main.setBackgroundColor(mContext.getResources()
					.getColor(R.color.white));
			mPopup.dismiss();
		}
	}

	/**
	 * cateId is set before requestData because the request reads it; the list fills in later,
	 * after the popup is already visible.
	 */
	public void showAtLocation(View rootView, int bottom, int x, int y,
			String cateId) {
		if (mPopup != null) {
			this.cateId = cateId;
			requestData();
			mPopup.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
		}
		
	}

	/**
	 * onConfirm receives the bean picked by the confirm button; onClose follows the close button
	 * or the back key.
	 */
	public interface Callback {
		void onConfirm(SizeBean bean);

		void onClose();
	}
	
	private class ItemOnClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}

	}
}
