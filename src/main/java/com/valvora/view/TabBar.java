/*
 * Draws a row of up to four equal-width tabs with a sliding underline cursor, splitting the screen
 * width into columns. A tap on a tab layout goes through MyOnClickListener. It slides the cursor
 * from startX to that tab's column, stores the new startX and recolors the titles. When the slide
 * ends, the column index passes through the handler to the TabbarCallBack. setTab and
 * setTabFeedback rebuild the columns for three or two tabs, and colors and the cursor drawable are
 * applied only when initView runs, so setters must follow those calls.
 */
package com.valvora.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.listener.TabbarCallBack;

/**
 * 导航组件
 * 
 */
public class TabBar extends LinearLayout {
	/**
	 * Cast from the constructor's Context, so the view must be created with an Activity; it
	 * supplies the window metrics and resources.
	 */
	private Activity context;

	private ImageView cursor;// 动画图片
	private TextView firstTab, secondTab, thirdTab, fourthTab;// 顶部导航文字
	private View firstCrossLine, secondCrossLine, thirdCrossLine,
			fouthCrossLine;// 竖线
	private int offset;// 动画图片偏移量,也就是动画图片的宽度
	private int deep;// 两个导航之间的间隔
	/**
	 * Cursor's current translation in pixels, used as the start of the next slide; clicks and
	 * setCurrentPostion both update it.
	 */
	private int startX = 0;// 开始移动时x轴位置
	private LinearLayout tabParentView;
	private int selectColor, unSelectColor;
	private int cursorDrawableId;
	private TabbarCallBack callBack;// 操作回调

	private View tabbar_firstLayout;

	private View tabbar_secondLayout;

	private View tabbar_thirdLayout;

	private View tabbar_fourthLayout;
	private View tabbar_fiveLayout;// 我的优惠券类型五

	private TextView toastText;

	/**
	 * Created without a Looper argument, so messages run on the thread that built the view; it
	 * turns a finished slide into a callback carrying the tab index in msg.what.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (callBack != null) {
				callBack.operationCurrnetPage(msg.what);
			}
		}

	};

	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = (Activity) context;
		LayoutInflater.from(context).inflate(R.layout.good_nav_common_tab_bar,this, true);

		// Set before initView, which is what applies it; a later setCursorDrawable takes effect
		// only on the next initView through setTab or setTabFeedback.
		cursorDrawableId = R.drawable.tab_bottom_click;// 设置默认导航
		findView();
		// Must follow findView, because initView sizes views that findView looks up.
		initView(4);// 四个一样宽
	}

	/**
	 * 设置选中的字体颜色
	 * 
	 * @param color
	 */
	public void setSelectColor(int color) {
		// Every initView call overwrites this, so call it after setTab or setTabFeedback.
		this.selectColor = color;
	}

	/**
	 * 设置未选中的字体颜色
	 * 
	 * @param color
	 */
	public void setUnSelectColor(int color) {
		this.unSelectColor = color;
	}

	public void setCursorDrawable(int drawableId) {
		this.cursorDrawableId = drawableId;
	}

	public void setCallBack(TabbarCallBack callBack) {
		this.callBack = callBack;
	}

	public void setTabTitle(String[] args) {
		if (args == null || args.length == 0) {
			return;
		}
		// A non-empty array must hold at least four titles, since indexes 0 to 3 are read without
		// a length check.
		firstTab.setText(args[0]);
		secondTab.setText(args[1]);
		thirdTab.setText(args[2]);
		fourthTab.setText(args[3]);
	}

	/**
	 * 初始化布局
	 */
	private void initView(int proportion) {
		// 设置lin_tab_bottom_line的宽度
		cursor = (ImageView) findViewById(R.id.common_tab_line);
		cursor.setImageResource(cursorDrawableId);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Integer division; e.g. 1080 / 4 gives 270 per column, and any remainder pixels are
		// dropped.
		offset = screenW / proportion;// 按列数平分屏幕宽度

		cursor.getLayoutParams().width = offset;
		// The cursor is exactly one column wide, so the step between tabs equals its width; a
		// 1080-pixel screen with four columns gives 270 for both.
		deep = offset;
		// These reset any colors given earlier through the setters.
		selectColor = context.getResources().getColor(R.color.weak_orangered);
		unSelectColor = context.getResources().getColor(R.color.order_value);
	}

	/**
	 * 更新新消息提示状态
	 */
	public void updataNewMsgState() {

	}

	private void findView() {
		firstTab = (TextView) findViewById(R.id.tabbar_fitst_tab);
		secondTab = (TextView) findViewById(R.id.tabbar_second_tab);
		thirdTab = (TextView) findViewById(R.id.tabbar_third_tab);
		fourthTab = (TextView) findViewById(R.id.tabbar_fourth_tab);
		toastText = (TextView) findViewById(R.id.tab_toastTextView);

		firstCrossLine = (View) findViewById(R.id.tabbar_first_crossLine);
		secondCrossLine = (View) findViewById(R.id.tabbar_second_crossLine);
		thirdCrossLine = (View) findViewById(R.id.tabbar_third_crossLine);
		fouthCrossLine = (View) findViewById(R.id.tabbar_fouth_crossLine);

		tabbar_firstLayout = (View) findViewById(R.id.tabbar_firstLayout);
		tabbar_secondLayout = (View) findViewById(R.id.tabbar_secondLayout);
		tabbar_thirdLayout = (View) findViewById(R.id.tabbar_thirdLayout);
		tabbar_fourthLayout = (View) findViewById(R.id.tabbar_fourthLayout);
		// Each listener carries a fixed column index, used both for the cursor target and for
		// recoloring.
		tabbar_firstLayout.setOnClickListener(new MyOnClickListener(0));
		tabbar_secondLayout.setOnClickListener(new MyOnClickListener(1));
		tabbar_thirdLayout.setOnClickListener(new MyOnClickListener(2));
		tabbar_fourthLayout.setOnClickListener(new MyOnClickListener(3));
		cursor = (ImageView) findViewById(R.id.common_tab_line);
		tabParentView = (LinearLayout) findViewById(R.id.common_tabbar_parent_layout);
	}

	/*
	 * 设置我的优惠券tab
	 */
	public void setTab() {
		// Re-running initView with three columns narrows the cursor and the step, and resets
		// colors and the drawable.
		initView(3);
		tabbar_fourthLayout.setVisibility(View.GONE);
		if (tabbar_fiveLayout != null) {
			tabbar_fiveLayout.setVisibility(View.GONE);
		}
		thirdCrossLine.setVisibility(View.GONE);
		fouthCrossLine.setVisibility(View.GONE);
		firstTab.setText(context.getResources().getString(
				R.string.mycoupon_tabbar_enable));
		secondTab.setText(context.getResources().getString(
				R.string.mycoupon_tabbar_uesed));
		thirdTab.setText(context.getResources().getString(
				R.string.mycoupon_tabbar_expire));
	}

	/**
	 * 设置意见反馈
	 */
	public void setTabFeedback(int tab1, int tab2) {
		initView(2);
		tabbar_thirdLayout.setVisibility(View.GONE);
		tabbar_fourthLayout.setVisibility(View.GONE);
		if (tabbar_fiveLayout != null) {
			tabbar_fiveLayout.setVisibility(View.GONE);
		}

		// Titles here are string resource ids, not text.
		firstTab.setText(tab1);
		secondTab.setText(tab2);

		secondCrossLine.setVisibility(View.GONE);
		thirdCrossLine.setVisibility(View.GONE);
		fouthCrossLine.setVisibility(View.GONE);
	}

	/**
	 * 设置动画
	 * 
	 * @param fromX
	 *            从哪里开始
	 * @param needPlayToX
	 *            需要移动的X点
	 */
	private void startPlayBottomChangeAnim(int fromX, int needPlayToX) {
		Animation animation = new TranslateAnimation(fromX, needPlayToX, 0, 0);
		animation.setDuration(200);
		// Keeps the cursor drawn at its end position after the animation, since the view's layout
		// position itself does not change.
		animation.setFillAfter(true);
		cursor.startAnimation(animation);

		// Recovers the column from the target pixel; e.g. with deep 270 a target of 540 yields
		// index 2.
		final int index = needPlayToX / deep;
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The callback is notified only after the slide ends, not at the moment of the
				// tap.
				Message msg = handler.obtainMessage();
				msg.what = index;
				msg.sendToTarget();
			}
		});
	}

	/**
	 * 处理字体颜色
	 * 
	 * @param currentTextViewPostion
	 */
	private void handleTextColor(int currentTextViewPostion) {
		// Only RelativeLayout children count as tabs, with k numbering them in order, so children
		// of other types are skipped; each title must be the first child of a LinearLayout that is
		// the first child of its tab, or the casts fail.
		if (tabParentView != null) {
			int count = tabParentView.getChildCount();
			int k = 0;
			for (int i = 0; i < count; i++) {
				if (tabParentView.getChildAt(i) instanceof RelativeLayout) {
					TextView currentView = (TextView) ((LinearLayout) ((RelativeLayout) tabParentView
							.getChildAt(i)).getChildAt(0)).getChildAt(0);
					if (currentTextViewPostion == k) {
						currentView.setTextColor(selectColor);
					} else {
						currentView.setTextColor(unSelectColor);
					}
					k++;
				}
			}
		}
	}

	/**
	 * 设置当前位置
	 * 
	 * @param postion
	 */
	public void setCurrentPostion(int postion) {
		// No duration is set, so the cursor jumps straight to the column, and no listener is
		// attached, so the callback is not told.
		Animation animation = new TranslateAnimation(startX, deep * postion, 0,
				0);
		animation.setFillAfter(true);
		cursor.startAnimation(animation);
		startX = deep * postion;
		handleTextColor(postion);
	}

	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			switch (index) {
			case 0:
				// Each case slides from the last stored startX and then records the new column
				// start, so the next slide begins there.
				startPlayBottomChangeAnim(startX, 0);
				startX = 0;
				break;
			case 1:
				startPlayBottomChangeAnim(startX, deep);
				startX = deep;
				break;
			case 2:
				startPlayBottomChangeAnim(startX, deep * 2);
				startX = 2 * deep;
				break;
			case 3:
				startPlayBottomChangeAnim(startX, deep * 3);
				startX = 3 * deep;
				break;
			default:
				break;
			}
			handleTextColor(index);
		}
	}
}
