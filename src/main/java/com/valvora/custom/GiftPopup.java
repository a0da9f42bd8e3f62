/*
 * Builds a filter panel anchored to the right edge with five rows: category, condition, brand,
 * size and price. Each row opens its own child popup. A child popup's callback stores the chosen
 * bean in a field of this class and updates the row's label. Clear resets every selection, and
 * confirm dismisses the panel and hands all five beans to the caller's Callback. The size row
 * depends on the category: it refuses to open until a category is chosen, and choosing a new
 * category wipes the size choice.
 */
package com.valvora.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.BrandBean;
import com.valvora.entity.CategoryChildBean;
import com.valvora.entity.ConditionBean;
import com.valvora.entity.PriceBean;
import com.valvora.entity.SizeBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.DialogUtils;
import com.valvora.view.GiftPopupLinearLayout;

public class GiftPopup {
	
	/**
	 * Target of the enter animation and of the touch listener set in init.
	 */
	private GiftPopupLinearLayout containerLayout;
	private PopupWindow mPopup; //弹出框对象
	private Context mContext;
	private MainActivity activity;
	private int mPopWidth;
	private int mPopHeight;

	private Callback mCallback;		//回调接口

	private LayoutInflater mInflater;
	private View rootView;
	

	/**
	 * Its background is switched to pop_trant_color in showAtLocation and back to white in
	 * dismiss, so it dims behind the panel only while the panel is shown.
	 */
	private RelativeLayout layout_pop_main;
	private RelativeLayout cateRela;
	private RelativeLayout conditionRela;
	private RelativeLayout brandRela;
	private RelativeLayout sizeRela;
	private RelativeLayout priceRela;
	
	private TextView cate;
	private TextView condition;
	private TextView brand;
	private TextView size;
	private TextView price;
	
	private Button clearBtn;
	private TextView comfirm;
	
	/**
	 * Rebuilt on every initPopup call; each child's callback writes into the selection fields
	 * below and the matching label.
	 */
	private GiftCatePopup giftCatePopup;
	private GiftCondPopup giftCondPopup;
	private GiftBrandPopup giftBrandPopup;
	private GiftSizePopup giftSizePopup;
	private GiftPricePopup giftPricePopup;
	
	/**
	 * Current selections. Null means nothing chosen or the "全部" choice, and they reach onConfirm
	 * unchanged, so the receiver must accept nulls.
	 */
	private CategoryChildBean cateBean = null;
	private ConditionBean condbean = null;
	private BrandBean brandbean = null;
	private SizeBean sizebean = null;
	private PriceBean pricebean = null;

	/**
	 * init runs at once, so rootView is measured at construction time, not at show time.
	 */
	public GiftPopup(Context context,MainActivity activity, View rootView, int popWidth, int popHeight,
			Callback callback) {
		this.mContext = context;
		this.activity = activity;
		this.mCallback = callback;
		this.rootView = rootView;
		this.mPopWidth = popWidth;
		this.mPopHeight = popHeight;
		mInflater = LayoutInflater.from(mContext);

		init();
	}

	public void init() {
		// The child popups are sized from rootView.getWidth()/getHeight(), so if rootView has not
		// been laid out yet they get zero size. Their callbacks use the label TextViews assigned
		// below; this is fine because the callbacks only fire after user interaction.
		initPopup();
		View popContent = LayoutInflater.from(mContext).inflate(
				R.layout.good_screening_first, null);
		containerLayout = (GiftPopupLinearLayout) popContent.findViewById(R.id.giftpopup_containerLayout);
		layout_pop_main =(RelativeLayout) popContent.findViewById(R.id.layout_pop_main);
		cateRela = (RelativeLayout)popContent.findViewById(R.id.relative_cate);
		conditionRela = (RelativeLayout)popContent.findViewById(R.id.relative_condition);
		brandRela = (RelativeLayout)popContent.findViewById(R.id.relative_brand);
		sizeRela = (RelativeLayout)popContent.findViewById(R.id.relative_size);
		priceRela = (RelativeLayout)popContent.findViewById(R.id.relative_price);
		comfirm = (TextView)popContent.findViewById(R.id.comfirm);
		
		cate = (TextView)popContent.findViewById(R.id.cateText);
		condition = (TextView)popContent.findViewById(R.id.conditionText);
		brand = (TextView)popContent.findViewById(R.id.brandText);
		size = (TextView)popContent.findViewById(R.id.sizeText);
		price = (TextView)popContent.findViewById(R.id.priceText);
		
		clearBtn = (Button)popContent.findViewById(R.id.clearBtn);
		
		// The panel uses the size passed to the constructor. Focusable is needed so the content
		// view receives the back key handled below.
		mPopup = new PopupWindow(popContent, mPopWidth, mPopHeight);
		mPopup.setOutsideTouchable(true);
		mPopup.setFocusable(true);
		//开始动画
		
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.share_enter);
		// The animation starts once, when init runs, not on each showAtLocation call.
		containerLayout.startAnimation(anim);
		
		popContent.setFocusable(true);
		popContent.setFocusableInTouchMode(true);
		// Back closes the panel and reports onClose without confirming, so the selections stay as
		// they were. Returning false leaves the key event unconsumed.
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
		//释放按钮
		TextView closeBtn = (TextView) popContent
				.findViewById(R.id.cancel);
		// Cancel behaves like back: it dismisses and calls onClose, and the stored selections
		// survive for the next time the panel opens.
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopup.dismiss();
				if (mCallback != null) {
					mCallback.onClose();
				}
			}
		});
		// One listener class serves all seven views and tells them apart by view id in onClick.
		cateRela.setOnClickListener(new MyOnClickListener());
		conditionRela.setOnClickListener(new MyOnClickListener());
		brandRela.setOnClickListener(new MyOnClickListener());
		sizeRela.setOnClickListener(new MyOnClickListener());
		priceRela.setOnClickListener(new MyOnClickListener());
		clearBtn.setOnClickListener(new MyOnClickListener());
		comfirm.setOnClickListener(new MyOnClickListener());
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
		public void onConfirm(CategoryChildBean cateBean,ConditionBean condBean,BrandBean brandbean,SizeBean sizebean,PriceBean pricebean);
	}

	/**
	 * 结束窗口
	 * 
	 */
	public void dismiss() {
		if (mPopup != null) {
			// Restores the white background before hiding, undoing the dim colour set in
			// showAtLocation.
			layout_pop_main.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			mPopup.dismiss();
		}
	}

	/**
	 * 显示popupWindow(固定靠右显示)
	 */
	public void showAtLocation( View rootView, int bottom, int x, int y) {
		if (mPopup != null) {
			// Placement is always right gravity with zero offset, whatever bottom, x and y are
			// passed.
			mPopup.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
			layout_pop_main.setBackgroundColor(mContext.getResources().getColor(R.color.pop_trant_color));
		}
	}
	
	private class MyOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			// Nulls all five selections and blanks the labels. The labels become empty rather than
			// showing the "全部" text the child callbacks use for a null bean, and the text colours
			// are left as they were.
			case R.id.clearBtn:
				cateBean = null;
				condbean = null;
				brandbean = null;
				sizebean = null;
				pricebean = null;
				cate.setText("");
				condition.setText("");
				brand.setText("");
				size.setText("");
				price.setText("");
				break;
			case R.id.comfirm://点击确定
				// Dismisses first, then reports the current beans, any of which may be null.
				if(mPopup!=null){
					mPopup.dismiss();
				}
				if(mCallback!=null){
					mCallback.onConfirm(cateBean,condbean,brandbean,sizebean,pricebean);
				}
				break;
			case R.id.relative_cate://点击选择品类
				showBrandCatePopup();
				break;
			case R.id.relative_condition://品相
				showConditionPopup();
				break;
			case R.id.relative_brand://品牌
				showBrandPopup();
				break;
			case R.id.relative_size://尺码
				// Size options depend on the category id, so without a category only a toast is
				// shown and no popup opens.
				if(cateBean==null){
					DialogUtils.showToast(mContext, "请先选择品类");
					return;
				}
				showSizePopup();
				break;
			case R.id.relative_price://价格
				showPricePopup();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Dismisses and discards any existing child popups before creating new ones, so calling init
	 * again does not leave stale windows showing.
	 */
	private void initPopup(){
		/*------------------生成一级品类弹出框----------------*/
		if(giftCatePopup !=null) {
			giftCatePopup.dismiss();
			giftCatePopup = null;
		}
		int popWidth	= rootView.getWidth();
		int	popHeight	= rootView.getHeight();
		
		giftCatePopup = new GiftCatePopup(mContext, activity,popWidth,popHeight,new GiftCatePopup.Callback() {
            @Override
            public void onClose() {
            }
			@Override
			public void onConfirm(CategoryChildBean bean) {
				cateBean = bean;
				// A new category invalidates any earlier size choice, so the size bean and its
				// label are cleared even when the same category is picked again.
				sizebean = null;
				size.setText("");
				// Pattern shared by all five callbacks: a non-null bean shows its name in red_c7,
				// and null shows "全部" in gray_99.
				if(bean!=null){
					cate.setText(bean.getCate_name());
					cate.setTextColor(mContext.getResources().getColor(R.color.red_c7));
				}else{
					cate.setText("全部");
					cate.setTextColor(mContext.getResources().getColor(R.color.gray_99));
				}
				
			}
        });
		/*------------------生成品相弹出框----------------*/
		if(giftCondPopup !=null) {
			giftCondPopup.dismiss();
			giftCondPopup = null;
		}
		giftCondPopup = new GiftCondPopup(mContext,activity,popWidth,popHeight ,new GiftCondPopup.Callback() {
            @Override
            public void onClose() {
            }
			@Override
			public void onConfirm(ConditionBean bean) {
				condbean = bean; 
				if(bean!=null){
					condition.setText(bean.getQua_name());
					condition.setTextColor(mContext.getResources().getColor(R.color.red_c7));
				}else{
					condition.setText("全部");
					condition.setTextColor(mContext.getResources().getColor(R.color.gray_99));
				}
			}
        });
		/*------------------生成品牌弹出框----------------*/
		if(giftBrandPopup !=null) {
			giftBrandPopup.dismiss();
			giftBrandPopup = null;
		}
		giftBrandPopup = new GiftBrandPopup(mContext, activity, rootView, popWidth, popHeight, new GiftBrandPopup.Callback() {
            @Override
            public void onClose() {
            }
			@Override
			public void onConfirm(BrandBean bean) {
				brandbean = bean;
				if(bean!=null){
					brand.setText(bean.getBrand_name());
					brand.setTextColor(mContext.getResources().getColor(R.color.red_c7));
				}else{
					brand.setText("全部");
					brand.setTextColor(mContext.getResources().getColor(R.color.gray_99));
				}
			}
        });
		/*------------------生成尺码弹出框----------------*/
		if(giftSizePopup!=null){
			giftSizePopup.dismiss();
			giftSizePopup = null;
		}
		giftSizePopup = new GiftSizePopup(mContext, activity, popWidth, popHeight ,new GiftSizePopup.Callback() {
            @Override
            public void onClose() {
            }
			@Override
			public void onConfirm(SizeBean bean) {
				sizebean = bean;
				if(bean!=null){
					size.setText(bean.getSize_name());
					size.setTextColor(mContext.getResources().getColor(R.color.red_c7));
				}else{
					size.setText("全部");
					size.setTextColor(mContext.getResources().getColor(R.color.gray_99));
				}
			}
        });
		/*------------------生成价格弹出框----------------*/
		if(giftPricePopup!=null){
			giftPricePopup.dismiss();
			giftPricePopup = null;
		}
		giftPricePopup = new GiftPricePopup(mContext, activity, popWidth, popHeight ,new GiftPricePopup.Callback() {
            @Override
            public void onClose() {
            }
			@Override
			public void onConfirm(PriceBean bean) {
				pricebean = bean;
				if(bean!=null){
					price.setText(bean.getPrice_name());
					price.setTextColor(mContext.getResources().getColor(R.color.red_c7));
				}else{
					price.setText("全部");
					price.setTextColor(mContext.getResources().getColor(R.color.gray_99));
				}
			}
        });
	}
	/*------------------显示品类弹出框----------------*/
	private void showBrandCatePopup(){
		giftCatePopup.showAtLocation( rootView, Gravity.RIGHT, 0, 0);
	}
	/*----------------显示品相弹出框-----------------*/
	private void showConditionPopup(){
		giftCondPopup.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
	}
    /*----------------显示品牌弹出框-----------------*/
	private void showBrandPopup(){
		// The brand popup received rootView in its constructor, so its show method takes a boolean
		// flag instead of an anchor view.
		giftBrandPopup.showAtLocation(false,Gravity.RIGHT, 0, 0);
	}
	/*----------------显示尺码弹出框-----------------*/
	private void showSizePopup(){
		// cateBean is non-null here because the click handler returns early when it is null.
		giftSizePopup.showAtLocation(rootView, Gravity.RIGHT, 0, 0,cateBean.getCate_id());
	}
	/*----------------显示价格弹出框-----------------*/
	private void showPricePopup(){
		giftPricePopup.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
	}
}
