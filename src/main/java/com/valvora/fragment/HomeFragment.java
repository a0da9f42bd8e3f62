/*
 * Hosts a two-page ViewPager, with the new-release list at index 0 and the shared list at index 1,
 * plus a tab row and an underline image that slides between two computed x positions. findView
 * binds views and listeners, and initialize then measures the screen, builds both child fragments
 * and uses showFlag to pick the opening page and reload its data. Tab clicks, page changes and
 * popup-menu picks all work through currIndex. It holds the last selected page and decides which
 * way the underline moves and whether the crowd-type popup toggles. The wgBigRelative button
 * switches page 0 between two layouts chosen by getModel.
 */
package com.valvora.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.MyFragmentPagerAdapter;
import com.valvora.home.HomeActivity;
import com.valvora.util.ActivityUtils;
import com.valvora.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements View.OnClickListener {


	public static final int num = 2;
	private ImageView ivBottomLine;// 移动下划线
	private TextView tabNewRelease, tabFriShare;
	private ViewPager mPager;
	private ArrayList<Fragment> fragmentsList;

	private int bottomLineWidth;// 下划线长度
	/**
	 * Index of the last selected page. It starts at 0 to match setCurrentItem(0) in initViewPager
	 * and is only updated at the end of onPageSelected, so inside that method it still holds the
	 * previous page.
	 */
	private int currIndex = 0;
	/**
	 * offset and position_one are the underline's x positions under tab 0 and tab 1; see
	 * initWidth.
	 */
	private int offset = 0;// 偏移量
	private int screenW;
	private int position_one;
	private String source = "0";
	private Context mContext;
	private Resources resources;
	private HomeActivity activity;
	private PopupWindow topNavigationMenu;
	private View popContentView;
	private RelativeLayout wgBigRelative;
	private ImageView category,model_change;
	private ImageView shareimage;
	private FriShareFragment friShareFragment;
	private NewReleFragment newReleFragment;
	private PopupWindow mStickyViewPopWindow = null;
	private boolean mIsMesure = false;// 是否已度量过mStockViewPopWindow
	private View mPopview;// 整个弹框视图
	private View mPopParent;// 弹框的父控件，用以获取父控件Top值
	private LinearLayout share_linear;
	/**
	 * Read once in initialize. 0 opens page 0 and rebuilds its list, 1 opens page 1, loads it and
	 * shows the crowd menu, and any other value leaves page 0 without a reload. Set it through
	 * setShowFlag before initialize runs.
	 */
	public int showFlag = -1;// 进入界面时切换

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Throws ClassCastException if the host activity is not a HomeActivity.
		activity = (HomeActivity) getActivity();
		resources = getResources();
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, String tag) {
		return inflater.inflate(R.layout.good_home_fragment, container, false);
	}

	@Override
	protected void findView() {
		model_change = (ImageView)findViewById(R.id.model_change);
		category = (ImageView) findViewById(R.id.category);
		wgBigRelative = (RelativeLayout) findViewById(R.id.wgBigRelative);
		shareimage = (ImageView) findViewById(R.id.shareimage);
		mPager = (ViewPager) findViewById(R.id.vPager);
		share_linear = (LinearLayout) findViewById(R.id.share_linear);
		tabNewRelease = (TextView) findViewById(R.id.tab_newrelease);
		tabFriShare = (TextView) findViewById(R.id.tab_firshare);
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);

		// Tab 0 listens on the text view itself and tab 1 on its surrounding share_linear; both
		// pass their page index to MyOnClickListener.
		tabNewRelease.setOnClickListener(new MyOnClickListener(0));
		share_linear.setOnClickListener(new MyOnClickListener(1));
		category.setOnClickListener(this);
		wgBigRelative.setOnClickListener(this);
	}

	@Override
	protected void initialize() {

		// initWidth must run first because the animation below uses its positions. initViewPager
		// must come before the getModel calls because it creates newReleFragment.
		initWidth();
		initViewPager();
		// position_one - screenW/2 equals offset, so this animation starts and ends at offset and
		// only pins the underline under tab 0 via fillAfter. Example: screenW 1080 gives
		// position_one 710, so the start is 710 - 540 = 170 = offset.
		TranslateAnimation animation = new TranslateAnimation(position_one
				- screenW / 2, offset, 0, 0);

		tabNewRelease.setTextColor(resources.getColor(R.color.red_c7));
		animation.setFillAfter(true);
		animation.setDuration(300);
		ivBottomLine.startAnimation(animation); 
		if(currIndex == 0){
			// The icon follows the model: 0 pairs with the big icon and the P init/notify calls,
			// and any other value pairs with the wg icon and the L calls.
			if(newReleFragment.getModel() == 0){
				model_change.setBackgroundResource(R.drawable.good_modol_big);
			}else {
				model_change.setBackgroundResource(R.drawable.good_modol_wg);
			}
		}
		// Rebuilds the current layout in order: init, clear that layout's adapter, loadData, then
		// notify.
		if(showFlag == 0){
			mPager.setCurrentItem(0);// 显示第几个页面
			if(newReleFragment.getModel() == 0){
				newReleFragment.initP();
				newReleFragment.getmAdapter().clear();
				newReleFragment.loadData();
				newReleFragment.notifyP();
				model_change.setBackgroundResource(R.drawable.good_modol_big);
			}else {
				newReleFragment.initL();
				newReleFragment.getMbAdapter().clear();
				newReleFragment.loadData();
				newReleFragment.notifyL();
				model_change.setBackgroundResource(R.drawable.good_modol_wg);
			}
		}else if (showFlag == 1) {
			mPager.setCurrentItem(1);// 显示第几个页面
			friShareFragment.loadData();
			// Shows the menu only when it does not exist yet or is hidden, because
			// showTopNavigation toggles and would otherwise close an open menu.
			if (topNavigationMenu == null || !topNavigationMenu.isShowing()) {
				showTopNavigation(ivBottomLine);
			}
		}
	}

	private void initViewPager() {

		// List order fixes the page indices: newReleFragment is page 0 and friShareFragment is
		// page 1, matching currIndex and the tab click indices.
		fragmentsList = new ArrayList<Fragment>();
		newReleFragment = new NewReleFragment();
		friShareFragment = new FriShareFragment();
		// Crowd type starts as "女性". onPageSelected compares it with "婴幼儿" to pick the share icon,
		// and the popup menu switches between these two values.
		friShareFragment.setCorwdType("女性");
		fragmentsList.add(newReleFragment);
		fragmentsList.add(friShareFragment);

		mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),
				fragmentsList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);// 显示第几个页面
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		/**
		 * Loads a page's data only when that child's isFlag is false, then switches page. For tab
		 * 1 while page 1 is already shown, setCurrentItem does not fire onPageSelected, so the
		 * crowd menu is toggled here instead.
		 */
		public void onClick(View v) {
			if (index == 0) {// 最新发布
				if (!newReleFragment.isFlag()) {
					newReleFragment.loadData();
				}
			} else {// 友ta推荐
				if (!friShareFragment.isFlag()) {
					friShareFragment.loadData();
				}
				if (currIndex == 1) {
					showTopNavigation(ivBottomLine);
				}
			}
			mPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			Animation animation = null;

			// Each case recolours the tabs and loads data if needed. The slide is built only when
			// currIndex is the other page: from position_one to offset for page 0, or the reverse
			// for page 1.
			switch (arg0) {
			case 0:
				if (currIndex == 1) {// 从推荐过来的
					animation = new TranslateAnimation(position_one, offset, 0,
							0);
					tabNewRelease.setTextColor(resources
							.getColor(R.color.red_c7));
				}
				// The layout toggle is visible on page 0 and hidden on page 1.
				wgBigRelative.setVisibility(View.VISIBLE);
				tabFriShare.setTextColor(resources.getColor(R.color.gray_99));
				// Page 1 is no longer selected, so the "nol" icon variant for the current crowd
				// type is shown.
				if (friShareFragment.getCorwdType().equals("婴幼儿")) {
					shareimage
							.setBackgroundResource(R.drawable.good_share_icon_nol);
				} else {
					shareimage
							.setBackgroundResource(R.drawable.good_girls_icon_nol);
				}
				if (!newReleFragment.isFlag()) {
					newReleFragment.loadData();
				}
				break;
			case 1:
				if (currIndex == 0) {// 从最新过来的
					animation = new TranslateAnimation(offset, position_one, 0,
							0);
					tabFriShare.setTextColor(resources.getColor(R.color.red_c7));
					if (friShareFragment.getCorwdType().equals("婴幼儿")) {
						shareimage
								.setBackgroundResource(R.drawable.good_share_icon_choosed);
					} else {
						shareimage
								.setBackgroundResource(R.drawable.good_girls_icon_choosed);
					}
				}
				wgBigRelative.setVisibility(View.GONE);
				tabNewRelease
						.setTextColor(resources.getColor(R.color.gray_99));
				if (!friShareFragment.isFlag()) {
					friShareFragment.loadData();
				}
				// Every arrival on page 1 toggles the crowd-type menu.
				showTopNavigation(ivBottomLine);
				break;

			default:
				break;
			}
			// Set after the switch, so the cases above compared against the previous page.
			currIndex = arg0;
			animation.setFillAfter(true);
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	
	}
	
	/**
	 * 初始化      
	 */
	private void initWidth() {
		// Uses the declared width from the layout params, not a measured width, and treats each
		// tab as half the screen. Example: screenW 1080 and width 200 give offset (540 - 200) / 2
		// = 170, which centres the line in the left half, and position_one 170 + 540 = 710, the
		// same spot in the right half. Integer division drops any odd pixel.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;// 获取初始长度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		offset = (screenW / 2 - bottomLineWidth) / 2;
		position_one = offset + screenW / 2;
	}
	/**
	 * 隐藏popview
	 */
	public void hidePopview(){
		if (mPopview != null) {
			mPopview.setVisibility(View.GONE);
		}
	}
	/**
	 * 显示popview
	 */
	public void showPopView(){
		if(mPopview != null){
			mPopview.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds the popup once, on first use; each later call toggles it. When it is showing it is
	 * dismissed; otherwise it drops below view, shifted right by position_one so it sits under tab
	 * 1.
	 */
	public void showTopNavigation(View view) {
		if (topNavigationMenu == null) {
			popContentView = LayoutInflater.from(activity).inflate(
					R.layout.good_pop_menu, null);
			// Measuring with 0 specs, which are unspecified, gives the content a size before the
			// WRAP_CONTENT popup is built.
			popContentView.measure(0, 0);

			topNavigationMenu = new PopupWindow(popContentView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			topNavigationMenu.setContentView(popContentView);
			topNavigationMenu.setBackgroundDrawable(new BitmapDrawable());
			topNavigationMenu.setFocusable(true);
			topNavigationMenu.setOutsideTouchable(false);

			// Both menu entries route to this fragment's onClick, which shares its switch with
			// category and wgBigRelative.
			popContentView.findViewById(R.id.relative_gril).setOnClickListener(
					this);
			popContentView.findViewById(R.id.relative_child)
					.setOnClickListener(this);
		}

		if (topNavigationMenu.isShowing()) {
			topNavigationMenu.dismiss();
		} else {
			topNavigationMenu.showAsDropDown(view, position_one,
					DensityUtil.dip2px(activity, 0));

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both crowd picks close the menu, show the selected icon, store the crowd type, clear the
		// shared list's adapter and reload it.
		case R.id.relative_gril:
			if (topNavigationMenu.isShowing()) {
				topNavigationMenu.dismiss();
			}
			shareimage.setBackgroundResource(R.drawable.good_girls_icon_choosed);
			friShareFragment.setCorwdType("女性");
			if (friShareFragment != null) {
				friShareFragment.mAdapter.clear();
			}
			friShareFragment.loadData();
			break;
		case R.id.relative_child:
			if (topNavigationMenu.isShowing()) {
				topNavigationMenu.dismiss();
			}
			shareimage.setBackgroundResource(R.drawable.good_share_icon_choosed);
			friShareFragment.setCorwdType("婴幼儿");
			if (friShareFragment != null) {
				friShareFragment.mAdapter.clear();
			}
			friShareFragment.loadData();
			break;
		case R.id.wgBigRelative:
			// Acts only while page 0 is current. Model 0 switches to the L layout and wg icon, and
			// any other model to P and the big icon. Unlike the showFlag 0 path, it only re-inits
			// and notifies, without clearing or reloading.
			if (currIndex == 0) {
				if(newReleFragment.getModel() == 0){
					newReleFragment.initL();
					newReleFragment.notifyL();
					model_change.setBackgroundResource(R.drawable.good_modol_wg);
				}else {
					newReleFragment.initP();
					newReleFragment.notifyP();
					model_change.setBackgroundResource(R.drawable.good_modol_big);
				}
			}
			break;
			case R.id.category:
				// Opens the category screen by intent action string through ActivityUtils.jump.
				Intent intent = new Intent("com.valvora.home.CategoryActivity");
		ActivityUtils.jump(activity, intent);
		break;

		default:
			break;
		}
	}
	

	public int getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(int showFlag) {
		this.showFlag = showFlag;
	}


	             
	boolean clickFlag = false;

	@Override
	public void onDetach() {
		super.onDetach();
		// After detaching, clears the support Fragment's private mChildFragmentManager field by
		// reflection. This depends on that field name; a missing field or refused access is
		// rethrown as a RuntimeException.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
