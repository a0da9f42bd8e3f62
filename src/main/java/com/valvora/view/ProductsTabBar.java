/*
 * A tab header bar with three labelled tabs and a fourth clickable area, each container wired in
 * findView to MyOnClickListener with index 0, 2, 4 or 6. A click first updates startX, flag and
 * flagIndex. For indices 0 and 2, handleTextColor then recolours the labels, the sort icon and the
 * arrow, and finally the index and flag go to TabbarCallBack if one is set. Repeated clicks on the
 * second tab alternate flag, which both the arrow image and the callback reflect.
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

public class ProductsTabBar extends LinearLayout {

	// 偏移量/屏幕三分之一的宽度
	private int offset;
	private int deep;
	private int selectColor;
	private int unSelectColor;

	private TextView firstTab;
	private TextView secondTab;
	private TextView threeTab;
	public ImageView moreImage;

	private int startX = 0;

	private boolean flag = true;
	/**
	 * Counts repeated clicks on the second tab. Clicks on index 0 and 4 reset it; handleTextColor
	 * increments it for index 2 and zeroes it for other indices once its i == 2 pass runs.
	 */
	private int flagIndex = 0;

	public LinearLayout tabbar_second_tab_linear, tabbar_four_tab_linear,
			tabbar_three_tab_linear;
	public LinearLayout tabbar_fitst_tab_linear;

	private Activity context;

	private ImageView cursor;
	private LinearLayout tabParentView;
	private TabbarCallBack callBack;
	private ImageView sort_icon;
	private ImageView filter_icon;
	private ImageView arrow_imageview;

	public ProductsTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must be an Activity context; any other Context makes this cast throw ClassCastException.
		this.context = (Activity) context;
		LayoutInflater.from(context).inflate(R.layout.products_tab_bar, this,
				true);
		findView();
	}

	public void setCallBack(TabbarCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Needs at least three titles; null or empty arrays are ignored.
	 */
	public void setTabTitle(String[] titles) {
		if (titles == null || titles.length == 0) {
			return;
		} else {
			firstTab.setText(titles[0]);
			secondTab.setText(titles[1]);
			threeTab.setText(titles[2]);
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
		threeTab = (TextView) findViewById(R.id.tabbar_three_tab);
		tabbar_second_tab_linear = (LinearLayout) findViewById(R.id.tabbar_second_tab_linear);
		tabbar_three_tab_linear = (LinearLayout) findViewById(R.id.tabbar_three_tab_linear);
		tabbar_fitst_tab_linear = (LinearLayout) findViewById(R.id.tabbar_fitst_tab_linear);
		tabbar_four_tab_linear = (LinearLayout) findViewById(R.id.tabbar_four_tab_linear);
		arrow_imageview = (ImageView) findViewById(R.id.arrow_imageview);
		sort_icon = (ImageView) findViewById(R.id.sort_icon);
		moreImage = (ImageView) findViewById(R.id.more_icon);
		tabbar_fitst_tab_linear.setOnClickListener(new MyOnClickListener(0));
		tabbar_second_tab_linear.setOnClickListener(new MyOnClickListener(2));
		tabbar_three_tab_linear.setOnClickListener(new MyOnClickListener(4));
		tabbar_four_tab_linear.setOnClickListener(new MyOnClickListener(6));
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
			// Example: five children give a count of 4, so i takes 0 and 2; with three or fewer
			// children the i == 2 block never runs and only the index 0 colouring applies.
			int count = tabParentView.getChildCount() - 1;
			// Each pass rewrites the colours, so the last i decides them. The i == 2 block runs
			// whatever the index: unless index is 0 it turns the first tab and sort icon off, and
			// unless index is 2 it also resets flagIndex and the arrow.
			for (int i = 0; i < count; i += 2) {
				if (index == 0) {
					if (index == i) {
						firstTab.setTextColor(selectColor);
						sort_icon.setImageResource(R.drawable.products_colligate_icon_on);
					} else {
						firstTab.setTextColor(selectColor);
						sort_icon.setImageResource(R.drawable.products_colligate_icon_on);
					}
				}
				if (i == 2) {
					if (index != 0) {
						firstTab.setTextColor(unSelectColor);
						sort_icon.setImageResource(R.drawable.products_colligate_icon_off);
					}
					if (index == i) {
						secondTab.setTextColor(selectColor);
						flagIndex++;
					} else {
						secondTab.setTextColor(unSelectColor);
						flagIndex = 0;
						arrow_imageview.setBackgroundResource(R.drawable.arrow_pro_img_default);
					}
					// flag here is the parameter, so flipping it has no effect outside this call;
					// the image follows the flag the click handler already set. Example, starting
					// from tab 0: the first click on tab 2 keeps flag true and shows
					// arrow_pro_img1, the second turns flag false and shows arrow_pro_img2, and
					// the third shows arrow_pro_img1 again.
					if (flagIndex > 0) {
						if (flag) {
							arrow_imageview.setBackgroundResource(R.drawable.arrow_pro_img1);
							flag = flag ? false : true;
						} else {
							arrow_imageview.setBackgroundResource(R.drawable.arrow_pro_img2);
							flag = flag ? false : true;
						}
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
				// Both branches flip flag. The flip is skipped only on the first click after
				// flagIndex was reset, so that click keeps the flag last set.
				if (flagIndex > 0) {
					if (flag) {
						flag = flag ? false : true;
					} else {
						flag = flag ? false : true;
					}
				}
				startX = deep;
			}
				break;
			case 4: {
				flagIndex = 0;
				// Places startX two cursor widths in and resets the toggle, so the next click on
				// the second tab starts again with arrow_pro_img1.
				startX = deep * 2;
				flag = true;
			}
				break;
			}
			// Indices 4 and 6 leave the labels, sort icon and arrow as they were; index 6 also
			// leaves startX, flag and flagIndex unchanged, yet both still reach the callback.
			if (index != 6 && index != 4) {
				handleTextColor(index, flag);
			}
			if (callBack != null) {
				callBack.operationCurrnetPage(index, flag);
			}
		}
	}

	public interface TabbarCallBack {
		void operationCurrnetPage(int currenIndex, boolean flag);
	}
}
