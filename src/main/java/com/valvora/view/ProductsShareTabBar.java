/*
 * A two-tab header bar inflated from a layout, with a third clickable area that is reported
 * through ShareTabbarCallBack. findView wires the three containers to MyOnClickListener with
 * indices 0, 2 and 4. A click updates startX and flag, recolours the two tab labels for indices 0
 * and 2, and then passes the index and flag to the callback if one is set. initView sizes the
 * cursor to a third of the screen width and stores that width as deep.
 */
package com.valvora.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;

public class ProductsShareTabBar extends LinearLayout {

	// 偏移量/屏幕三分之一的宽度
	private int offset;
	/**
	 * Cursor step in pixels, set only by initView; until it runs it stays 0, and that is the
	 * startX a click on index 2 records.
	 */
	private int deep;
	private int selectColor;
	private int unSelectColor;

	private TextView firstTab;
	private TextView secondTab;
	public ImageView moreImage;

	private int startX = 0;

	/**
	 * Sent to the callback on every click; indices 0 and 2 set it true, and index 4 leaves it
	 * unchanged.
	 */
	private boolean flag = true;
	private int flagIndex = 0;

	public LinearLayout tabbar_second_tab_linear, tabbar_three_tab_linear;
	public LinearLayout tabbar_fitst_tab_linear;

	/**
	 * The constructor casts its Context to Activity, so this bar must be inflated with an Activity
	 * context or construction throws ClassCastException.
	 */
	private Activity context;

	private ImageView cursor;
	private LinearLayout tabParentView;
	private ShareTabbarCallBack callBack;
	private ImageView sort_icon;
	private ImageView filter_icon;
	private ImageView arrow_imageview;

	public ProductsShareTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = (Activity) context;
		LayoutInflater.from(context).inflate(R.layout.products_sharetab_bar,
				this, true);
		findView();
	}

	public void setCallBack(ShareTabbarCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Needs at least two entries; null or empty arrays are ignored, and only the first two titles
	 * are used.
	 */
	public void setTabTitle(String[] titles) {
		if (titles == null || titles.length == 0) {
			return;
		} else {
			firstTab.setText(titles[0]);
			secondTab.setText(titles[1]);
		}
	}

	private void initView() {
		cursor = (ImageView) findViewById(R.id.common_tab_line);
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕宽度
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// 偏移量/屏幕三分之一的宽度
		offset = screenW / 3;
		cursor.getLayoutParams().width = offset;
		deep = offset;
		selectColor = context.getResources().getColor(R.color.red_c7);
		unSelectColor = context.getResources().getColor(R.color.gray_99);
	}

	private void findView() {
		firstTab = (TextView) findViewById(R.id.tabbar_fitst_tab);
		secondTab = (TextView) findViewById(R.id.tabbar_second_tab);
		tabbar_second_tab_linear = (LinearLayout) findViewById(R.id.tabbar_second_tab_linear);
		tabbar_three_tab_linear = (LinearLayout) findViewById(R.id.tabbar_three_tab_linear);
		tabbar_fitst_tab_linear = (LinearLayout) findViewById(R.id.tabbar_fitst_tab_linear);
		arrow_imageview = (ImageView) findViewById(R.id.arrow_imageview);
		sort_icon = (ImageView) findViewById(R.id.sort_icon);
		moreImage = (ImageView) findViewById(R.id.more_icon);
		tabbar_fitst_tab_linear.setOnClickListener(new MyOnClickListener(0));
		tabbar_second_tab_linear.setOnClickListener(new MyOnClickListener(2));
		tabbar_three_tab_linear.setOnClickListener(new MyOnClickListener(4));
		cursor = (ImageView) findViewById(R.id.common_tab_line);
		tabParentView = (LinearLayout) findViewById(R.id.common_tabbar_parent_layout);
		filter_icon = (ImageView) findViewById(R.id.filter_icon);
		selectColor = context.getResources().getColor(R.color.red_c7);
		unSelectColor = context.getResources().getColor(R.color.gray_99);
	}

	/**
	 * 底部导航随着点击的内容进行移动
	 * 
	 * @param startX
	 * @param toX
	 */
	private void startPlayBottomChangeAnim(int startX, int toX) {
		// Slides the cursor horizontally from startX to toX over 200 ms; setFillAfter keeps it at
		// toX afterwards.
		TranslateAnimation anim = new TranslateAnimation(startX, toX, 0, 0);
		anim.setDuration(200);
		anim.setFillAfter(true);
		cursor.startAnimation(anim);
	}

	/**
	 * 处理颜色的改变
	 * 
	 * @param index
	 */
	private void handleTextColor(int index, boolean flag) {
		if (tabParentView == null) {
			return;
		} else {
			// The loop walks even i below the child count minus one, and the last pass decides the
			// colours. Example: with five children, i takes 0 and 2. For index 0, the i = 0 pass
			// greys the first tab and the i = 2 pass turns it red; for index 2, the second tab
			// ends red. With three or fewer children only i = 0 runs, which leaves the first tab
			// grey for index 0 and the second grey for index 2.
			int count = tabParentView.getChildCount() - 1;
			for (int i = 0; i < count; i += 2) {
				if (index == 2) {
					firstTab.setTextColor(unSelectColor);
					if (index == i) {
						secondTab.setTextColor(selectColor);
					} else {
						secondTab.setTextColor(unSelectColor);
					}
				} else if (index == 0) {
					secondTab.setTextColor(unSelectColor);
					if (index == i) {
						firstTab.setTextColor(unSelectColor);
					} else {
						firstTab.setTextColor(selectColor);
					}
				}
			}
		}
	}

	public class MyOnClickListener implements OnClickListener {
		private int index = 0;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			switch (index) {
			case 0: {
				flagIndex = 0;
				startX = 0;
				flag = true;
			}
				break;
			case 2: {
				startX = deep;
				flag = true;
			}
				break;
			}
			// Index 4 changes neither the tab colours nor flag, but it still reaches the callback.
			if (index != 4) {
				handleTextColor(index, flag);
			}
			if (callBack != null) {
				callBack.operationShareCurrnetPage(index, flag);
			}
		}
	}

	public interface ShareTabbarCallBack {
		void operationShareCurrnetPage(int currenIndex, boolean flag);
	}
}
