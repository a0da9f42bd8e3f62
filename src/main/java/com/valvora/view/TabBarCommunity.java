/*
 * Draws a two-tab bar with a sliding underline cursor sized from the measured title text, and
 * routes taps through an optional login check. A tap reaches MyOnClickListener, which acts only
 * inside MainActivity. A tab flagged as needing login with no user signed in sends its index
 * straight to the TabbarCallBack. Otherwise onClick(int) slides the cursor, recolors the titles
 * and notifies the callback once the slide ends. position and startX are shared by onClick and
 * setCurrentPostion, and setTabTitle with two titles re-measures the cursor through
 * mesureColumnSize.
 */
package com.valvora.view;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.listener.TabbarCallBack;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.Util;

/**
 * 导航组件
 * 
 */
@SuppressLint("HandlerLeak")
public class TabBarCommunity extends LinearLayout {
	private Activity context;

	private View cursor;// 动画图片
	private TextView bbsCommentNewMsgText;// 社区-个人中心-新消息
	private int offset;// 动画图片偏移量,也就是动画图片的宽度
	private int deep;// 两个导航之间的间隔
	private int startX = 0;// 开始移动时x轴位置
	private LinearLayout tabParentView;
	private int selectColor, unSelectColor;
	private TabbarCallBack callBack;// 操作回调
	/**
	 * Fixes the size of both tab arrays and, through initView, the starting column count.
	 */
	private static final int MAX_TAB = 2;

	private TextView tabText[] = new TextView[MAX_TAB];

	private View tabLayout[] = new View[MAX_TAB];

	/**
	 * Index of the selected tab; onClick ignores a tap on it, so tab 0 does not react at first.
	 */
	private int position = 0;

	/**
	 * Only indexes 0 and 1 are set by setLoginFlag and read by the two listeners; all start false,
	 * so no tab needs login until setLoginFlag is called.
	 */
	private boolean isNeedLoginFlag[] = new boolean[3];

	/**
	 * Delivers both finished slides and login-blocked taps to the callback, with the tab index in
	 * msg.what, on the thread that built the view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (callBack != null) {
				callBack.operationCurrnetPage(msg.what);
			}
		}

	};

	public TabBarCommunity(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = (Activity) context;
		LayoutInflater.from(context).inflate(R.layout.tab_bar_community, this,
				true);
		findView();
		// Starts with equal halves; setTabTitle with two titles later replaces this geometry.
		initView(MAX_TAB);// 两个一样宽
	}

	public void setLoginFlag(boolean login1, boolean login2) {
		isNeedLoginFlag[0] = login1;
		isNeedLoginFlag[1] = login2;

	}

	/**
	 * Exposed so callers can fill in and show the new-message count themselves.
	 */
	public TextView getCommentNewMsgNumText() {
		return bbsCommentNewMsgText;
	}

	/**
	 * 设置选中的字体颜色
	 * 
	 * @param color
	 */
	public void setSelectColor(int color) {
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

	public void setCallBack(TabbarCallBack callBack) {
		this.callBack = callBack;
	}

	public void setTabTitle(String[] args) {
		if (args == null || args.length == 0) {
			return;
		}

		int i = 0;
		// Hiding every tab first leaves only as many visible as there are titles, up to MAX_TAB;
		// extra titles are ignored.
		for (i = 0; i < MAX_TAB; i++) {
			tabText[i].setVisibility(View.GONE);
			tabLayout[i].setVisibility(View.GONE);
		}

		for (i = 0; i < MAX_TAB && i < args.length; i++) {
			tabText[i].setVisibility(View.VISIBLE);
			tabLayout[i].setVisibility(View.VISIBLE);
			tabText[i].setText(args[i]);
		}
		// With exactly two titles, the first is pinned to its parent's right and the second to its
		// left, each 20dp from that edge, so the two sit close around the middle.
		if (args.length == MAX_TAB) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabText[0].getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.rightMargin = Util.dp2px(context, 20);

			lp = (RelativeLayout.LayoutParams) tabText[1].getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.leftMargin = Util.dp2px(context, 20);

			mesureColumnSize(MAX_TAB);
		}
	}

	private void mesureColumnSize(int column) {
		cursor = findViewById(R.id.common_tab_line);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Cursor is 10dp wider than the width ViewUtils.getItemWidth reports for the second title;
		// e.g. 120 + 30 = 150 where 10dp is 30 pixels.
		offset = ViewUtils.getItemWidth(tabText[1]) + Util.dp2px(context, 10);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor
				.getLayoutParams();
		lp.width = offset;

		// Giving the first title the second's width lets one cursor width fit both.
		tabText[0].getLayoutParams().width = ViewUtils
				.getItemWidth(tabText[1]);
		// Centres the cursor on the first title; e.g. screenW 1080, title 120, 20dp as 60: 540 -
		// 75 - 60 - 60 = 345, so the cursor spans 345 to 495 around 420, the centre of a title
		// ending 60 pixels left of the middle.
		lp.leftMargin = screenW / 2 - offset / 2 - Util.dp2px(context, 20)
				- ViewUtils.getItemWidth(tabText[1]) / 2;
		// Distance between the two title centres, the title width plus both 20dp gaps; e.g. 120 +
		// 120 = 240 moves the centre from 420 to 660.
		deep = ViewUtils.getItemWidth(tabText[1]) + Util.dp2px(context, 20) * 2;

		// As in initView, this resets any colors given through the setters, so set them after
		// setTabTitle.
		selectColor = context.getResources().getColor(
				R.color.bbs_weak_orangered);
		unSelectColor = context.getResources().getColor(R.color.bbs_black);

	}

	/**
	 * 初始化布局
	 */
	private void initView(int proportion) {

		// 设置lin_tab_bottom_line的宽度
		cursor = findViewById(R.id.common_tab_line);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		offset = ViewUtils.getItemWidth(tabText[0]) + Util.dp2px(context, 10);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor
				.getLayoutParams();
		lp.width = offset;
		// Centres the cursor in the first column; e.g. screenW 1080 with two columns and offset
		// 150 gives a margin of 270 - 75 = 195, and deep becomes 540.
		lp.leftMargin = screenW / proportion / 2 - lp.width / 2;
		deep = screenW / proportion;// 按列数平分屏幕宽度

		selectColor = context.getResources().getColor(
				R.color.bbs_weak_orangered);
		unSelectColor = context.getResources().getColor(R.color.bbs_black);
	}

	private void findView() {
		tabText[0] = (TextView) findViewById(R.id.tabbar_fitst_tab);
		tabText[1] = (TextView) findViewById(R.id.tabbar_second_tab);
		tabLayout[0] = findViewById(R.id.tabbar_firstLayout);
		tabLayout[1] = findViewById(R.id.tabbar_secondLayout);
		// Listener indexes double as indexes into isNeedLoginFlag.
		tabLayout[0].setOnClickListener(new MyOnClickListener(0));
		tabLayout[1].setOnClickListener(new MyOnClickListener(1));
		cursor = findViewById(R.id.common_tab_line);
		tabParentView = (LinearLayout) findViewById(R.id.common_tabbar_parent_layout);
		bbsCommentNewMsgText = (TextView) findViewById(R.id.bbsCommentNewMsgText);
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
		animation.setFillAfter(true);
		cursor.startAnimation(animation);

		// The target pixel divided by the step gives the tab; with deep 240 a target of 240 yields
		// 1, and 0 yields 0.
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
				// The callback is notified only after the slide ends.
				Message msg = handler.obtainMessage();
				msg.what = index;
				msg.sendToTarget();
			}
		});
	}

	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// Taps do nothing unless the host Activity is MainActivity, which supplies isLogin.
			if (context instanceof MainActivity) {
				MainActivity tab = (MainActivity) context;
				if (isNeedLoginFlag[index]) {
					if (tab.isLogin()) {
						TabBarCommunity.this.onClick(index);
					} else {
						// The tab is not switched; the callback gets the index at once, without a
						// slide, so it can respond to the missing login.
						Message msg = handler.obtainMessage();
						msg.what = index;
						msg.sendToTarget();
					}
				} else {
					TabBarCommunity.this.onClick(index);
				}
			}
		}
	}

	/**
	 * 切换到指定标签
	 * 
	 * @param index
	 */
	public void onClick(int index) {
		// A repeated selection is ignored, so the cursor does not replay its slide and the
		// callback is not sent again.
		if (position == index) {
			return;
		}
		position = index;
		switch (index) {
		case 0:
			startPlayBottomChangeAnim(startX, 0);
			startX = 0;
			break;
		case 1:
			startPlayBottomChangeAnim(startX, deep);
			startX = deep;
			break;

		default:
			break;
		}
		handleTextColor(index);
	}

	/**
	 * 处理字体颜色
	 * 
	 * @param currentTextViewPostion
	 */
	private void handleTextColor(int currentTextViewPostion) {
		if (tabParentView != null) {
			int count = tabParentView.getChildCount();
			int k = 0;
			for (int i = 0; i < count; i++) {
				// 减去消息view
				if (tabParentView.getChildAt(i) instanceof RelativeLayout) {
					// Each title must be the first child of its RelativeLayout tab, or the cast
					// fails.
					TextView currentView = (TextView) ((RelativeLayout) tabParentView
							.getChildAt(i)).getChildAt(0);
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
		// Slides over 200ms like a tap, but without a listener, so the callback is not notified.
		Animation animation = new TranslateAnimation(startX, deep * postion, 0,
				0);
		animation.setDuration(200);
		animation.setFillAfter(true);
		cursor.startAnimation(animation);
		startX = deep * postion;
		handleTextColor(postion);
		// Keeps position in step with the cursor so that onClick's same-tab check stays correct.
		position = postion;
	}
}
