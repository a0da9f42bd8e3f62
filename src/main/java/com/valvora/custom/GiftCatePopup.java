/*
 * Shows a popup that lists product categories fetched from the server, each as a collapsible
 * header over its child categories, and reports the chosen child when the user confirms. The
 * constructor inflates the layout, builds the PopupWindow and starts the request at once, so the
 * host activity's progress indicator appears before the popup is shown. The Handler receives the
 * parsed response, fills catelist and calls showData. showData builds one section for each
 * category that has children. Child taps update cBean and the two highlight lists, and the confirm
 * button reads cBean; the back key and the close button dismiss the window and call onClose.
 */
package com.valvora.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.entity.CategoryBean;
import com.valvora.entity.CategoryChildBean;
import com.valvora.externalBean.FilterExtBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.CategoryParser;
import com.valvora.parser.CategoryParser.ResultReturn;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.DialogUtils;
import com.valvora.view.CollapsableLinearLayout;
import com.valvora.view.GiftPopupLinearLayout;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GiftCatePopup {
	/**
	 * Message id the Handler switches on to recognise the category response; it is sent along with
	 * the request in requestData.
	 */
	private static final int GETCATEGORY_MSGID = 1001;
	private Context mContext;
	private MainActivity activity;
	private PopupWindow mPopup;
	private int mPopWidth;
	private int mPopHeight;
	private LayoutInflater mInflater;
	private Callback mCallback;
	private GiftPopupLinearLayout containerLayout;
	private View popContent;
	/**
	 * Never assigned, so it stays 0, and createPromInfoItem starts only the first section built
	 * (the first category with children) expanded.
	 */
	private int index;
	private Toast toast;
	private TextView comfirm;
	private RelativeLayout layout_pop_main;
	
	/**
	 * Filled only by the Handler; initViews makes sure it is non-null before the request is sent,
	 * which the Handler's addAll relies on.
	 */
	private ArrayList<CategoryBean> catelist = null;			//分类列表
	

	/**
	 * context must be an Activity because it is cast when the timeout toast is shown; activity
	 * supplies showProgress and cancelProgress around the request, which starts inside this
	 * constructor.
	 */
	public GiftCatePopup(Context context,MainActivity activity, int width, int height, Callback mCallback) {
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
		
		popContent = LayoutInflater.from(mContext).inflate(R.layout.good_screening_cate, null);

		// 每项
		containerLayout = (GiftPopupLinearLayout) popContent
				.findViewById(R.id.giftpopup_containerLayout);
		// 确定
		comfirm = (TextView) popContent.findViewById(R.id.comfirm);
		// Passes whatever child is selected at that moment; cBean is null if nothing was tapped or
		// if the selected child was tapped again to deselect it.
		comfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 回调接口
				mCallback.onConfirm(cBean);

				if (mPopup.isShowing()) {
					mPopup.dismiss();
				}
			}
		});

		// Focusable plus outside-touchable lets a touch outside the content dismiss the window and
		// lets popContent receive key events.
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
		// Back dismisses the window and notifies onClose; returning false leaves the event
		// unconsumed.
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

		initViews(popContent);
	}
	
	/**
	 * Reuses catelist if it exists so the Handler always has a list to add to, wires the close
	 * button and then sends the request.
	 */
	private void initViews(View popContent) {
		if(catelist != null ){
			catelist.clear();
		}else{
			catelist = new ArrayList<CategoryBean>();
		}
		
		
		// Created before any header is built, because createPromInfoItem adds every section's
		// container to it.
		collapsablelist = new ArrayList<CollapsableLinearLayout>();
		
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
		
		layout_pop_main = (RelativeLayout)popContent.findViewById(R.id.layout_pop_main);
	
		requestData();
		
	}
	
	/**
	 * Sends an empty parameter set; the response comes back through handler with
	 * GETCATEGORY_MSGID, where cancelProgress hides the progress shown here.
	 */
	private void requestData(){
		activity.showProgress();
		RequestParams params = new RequestParams();
		NetWorkUtils.request(mContext, params,new CategoryParser(), handler,
				"baseInfoApi/getCategoryList",GETCATEGORY_MSGID);
		
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETCATEGORY_MSGID:
				// Cancelled first so the indicator is hidden whatever the outcome.
				activity.cancelProgress();
				if (msg != null) {
					// A null obj is treated as a timeout and shows a toast; a non-null but
					// unsuccessful result does nothing further.
					if (msg.obj != null) {
						PubBean pubBean = (PubBean) msg.obj;
						if (pubBean != null && pubBean.isSuccess()
								&& pubBean.getData() instanceof ResultReturn) {
							ResultReturn resultReturn = (ResultReturn) pubBean
									.getData();
							if (resultReturn != null
									&& resultReturn.categoryList != null) {
								// Clearing before addAll replaces the list instead of appending to
								// it; if categoryList is null, catelist keeps its contents and
								// showData still runs.
								if (catelist != null && catelist.size() > 0) {
									catelist.clear();
								}
								catelist.addAll(resultReturn.categoryList);
							}
							
							showData();
							
						}
					} else {
						DialogUtils.showCustomToastNoImg(mContext, toast,
								(Activity) mContext, R.id.toast_show_text,
								"连接超时,请重试!");
					}
				}
				break;
			default:
				break;

			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Appends to prom_code_container_linear without removing existing children, and adds a plain
	 * View with background #f8f8f8 after each section.
	 */
	private void showData(){
		List<View> comboViews = createContentViews(catelist);
		
		LinearLayout comboInfoContainer = (LinearLayout) popContent
				.findViewById(R.id.prom_code_container_linear);
		
		if (comboViews.size() > 0) {
			for (View v : comboViews) {
				comboInfoContainer.addView(v);
				View view = new View(mContext);
				view.setBackgroundColor(Color.parseColor("#f8f8f8"));
				comboInfoContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
		
		
	}
	
	/**
	 * 创建类目视图列表
	 * 
	 * @param categoryList
	 */
	private List<View> createContentViews(List<CategoryBean> categoryList) {
		List<View> countentViews = new ArrayList<View>();
		//定义索引，用于过滤无子类目的类目项
		int realIndex = 0;
		if (null == categoryList || categoryList.size() == 0){
			return countentViews;
		}
			
		// realIndex counts only categories that have children; for A with none, B with two and C
		// with one, B gets 0 and C gets 1, so with index 0 only B starts expanded.
		for (int i = 0; i < categoryList.size(); i++) {
			CategoryBean cate = categoryList.get(i);
			if(cate.getChildren() == null || cate.getChildren().size() == 0){
				continue;
			}
			View promInfoItem = createPromInfoItem(cate,realIndex);
			countentViews.add(promInfoItem);
			realIndex ++;
		}
		return countentViews;
	}
	
	private List<CollapsableLinearLayout> collapsablelist = null;
	
	/**
	 * Builds one section: a header with the name and arrow, and a CollapsableLinearLayout holding
	 * one row per child; indexs decides whether it starts expanded.
	 */
	private View createPromInfoItem(CategoryBean cateBean,int indexs) {
		View comboItem = mInflater.inflate(R.layout.good_cate_combo, null);
		
		// 标题栏头部部分
		RelativeLayout combo_title_container = (RelativeLayout) comboItem
				.findViewById(R.id.combo_title_container);
		// 类目名称
		TextView nickNameView = (TextView) comboItem
				.findViewById(R.id.cate_name);
		
        			// 箭头
		ImageView arrowImage = (ImageView) comboItem
				.findViewById(R.id.combo_arrow_image);
		// 折叠容器
		final CollapsableLinearLayout childContainer = (CollapsableLinearLayout) comboItem
				.findViewById(R.id.combo_products_container);
		
		// 折叠容器设置箭头，控制展开收起
		childContainer.setToggleView(arrowImage);
		
		// 添加子类目
		if(cateBean.getChildren() != null && cateBean.getChildren().size() > 0 ){
			for(CategoryChildBean childBean : cateBean.getChildren()){
				//子项
				View childView = createComboChildItem(childBean);
				// 存放到容器
				childContainer.addView(childView);
			}
		}
		
		// Registered so that a header click in any section can collapse the others.
		collapsablelist.add(childContainer);
		
		if(index == indexs){
			childContainer.expand();
		}else{
			childContainer.collapse();
		}
		// 设置类目名称
		nickNameView.setText(cateBean.getCate_name());

		combo_title_container.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles this section, then calls collapseOther on each other section that
				// reports itself expanded, so opening one section closes the rest.
				childContainer.toggle();
				
				for(int i=0;i<collapsablelist.size();i++){
					if(!childContainer.equals(collapsablelist.get(i))){
						if(collapsablelist.get(i).isExpanded()){
							collapsablelist.get(i).collapseOther();
						}
					}
				}
			}
		});

		return comboItem;
	}
	
	
	/**
	 * Builds one child row; imageViewList and textViewList hold the highlighted row at matching
	 * positions, at most one entry each, and cBean holds its bean.
	 */
	private View createComboChildItem(final CategoryChildBean childBean) {
		View comboChildItem = mInflater.inflate(R.layout.good_cate_combo_child, null);
		RelativeLayout category_layout = (RelativeLayout)comboChildItem.findViewById(R.id.category_layout);
		final TextView childNameView = (TextView) comboChildItem.findViewById(R.id.combo_product_name);
		final ImageView choose_imageview = (ImageView)comboChildItem.findViewById(R.id.choose_imageview);
		childNameView.setText(childBean.getCate_name());
		
		category_layout.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View v) {
				// flag becomes true when the tapped row is the highlighted one: that row is reset
				// to gray, removed from both lists, and cBean is cleared.
				boolean flag = false;
				if(imageViewList != null && imageViewList.size() > 0){
					for(int i=0;i<imageViewList.size();i++){
						if(imageViewList.get(i) == choose_imageview){
							choose_imageview.setBackgroundResource(0);
							textViewList.get(i).setTextColor(mContext.getResources().getColor(R.color.gray_99));
							imageViewList.remove(choose_imageview);
							textViewList.remove(childNameView);
							cBean = null;
							flag = true;
							break;
						}
					}
					// Otherwise the previously highlighted row is reset to black and both lists
					// are emptied before the tapped row is selected below.
					if(!flag){
						for(int i=0;i<imageViewList.size();i++){
							imageViewList.get(i).setBackgroundResource(0);
							textViewList.get(i).setTextColor(mContext.getResources().getColor(R.color.black_44));
						}
						imageViewList.clear();
						textViewList.clear();
					}
			
				}
				
				// Selection: records the bean and marks the row with the check drawable and red
				// text; with empty lists, as on the first tap, this runs directly.
				if(!flag){
					cBean = childBean;
					imageViewList.add(choose_imageview);
					textViewList.add(childNameView);
					choose_imageview.setBackgroundResource(R.drawable.good_selected);
					childNameView.setTextColor(mContext.getResources().getColor(R.color.red_c7));
				}
			}
		});
		return comboChildItem;
	}
	
	
	
	/**
	 * Selected child passed to onConfirm; null until a child is tapped.
	 */
	private CategoryChildBean cBean = null;
		
	private List<ImageView> imageViewList = new ArrayList<ImageView>();
	
	private List<TextView> textViewList = new ArrayList<TextView>();
	
	private  ArrayList<FilterExtBean> datas;
	
	private class ItemOnClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	}
	
	/**
	 * onClose fires from the back key and the close button, onConfirm from the confirm button.
	 */
	public static interface Callback {
		public void onClose();
		public void onConfirm(CategoryChildBean cateBean);
	}

	/**
	 * Resets layout_pop_main to white before dismissing; it does not call onClose.
	 */
	public void dismiss() {
		if (mPopup != null) {
			layout_pop_main.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			mPopup.dismiss();
		}
	}
	
	/**
	 * Shows the window at the bottom of rootView's window with zero offsets.
	 */
	public void showAtLocation(View rootView, int gravity, int x, int y) {
		if (mPopup != null) {
			mPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}
	
}
