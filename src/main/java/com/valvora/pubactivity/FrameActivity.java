/*
 * Base activity that builds each screen from one shared frame layout by filling its body, title
 * and bottom-bar stubs with layouts chosen by subclass hooks, and that toggles a drop-down top
 * menu. In onCreate the hooks are read first, the frame is set, then the stubs are inflated in
 * order: body, title, optional title centre, bottom bar. The top menu popup is created on first
 * use and kept in a field, so later calls show or hide the same instance. Back presses can
 * redirect to the home screen once, guided by a static application flag.
 */
package com.valvora.pubactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valvora.R;
import com.valvora.home.HomeActivity;
import com.valvora.stack.HxzApplication;
import com.valvora.util.DensityUtil;

/**
 * 基础管理类
 */
@SuppressLint("NewApi")
public  abstract class FrameActivity extends FragmentActivity implements
		OnClickListener {

	/**
	 * Layout inflated into the body stub; called exactly once from onCreate.
	 */
	protected abstract int setLayoutId();
	/**
	 * Called only when the bottom layout is common_bottom, after that bar has been inflated, so
	 * its views can be looked up here.
	 */
	protected abstract void setNavigationButton();
	
	/**加载布局View接口*/
	protected View contentView;
	/**判断是否需要上边更多的布局,默认显示*/
	private boolean hasTopMenu = true;
	/**需要更换得title的布局Id*/
	private int titleLayoutId;
	/**title中间控件的ViewStub*/
	private ViewStub titleCenterStub;
	/**底部导航条的布局Id*/
	private int bottomLayoutId;

	/**
	 * True when SDK_INT is below 11; on 11 and above the action bar is hidden instead.
	 */
	protected boolean lowerVersion = false; // 是否是低版本

	public PopupWindow topNavigationMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= 11) {
			lowerVersion = false;
			if (getActionBar() != null) {
				getActionBar().hide();
			}
		} else {
			lowerVersion = true;
		}

		// 获取配置参数
		hasTopMenu = setHasTopMenu();
		// Hooks are read once here, before any stub is inflated, so changing their values later
		// has no effect.
		titleLayoutId = setTitleLayoutId();
		bottomLayoutId = setBottomLayoutId();

		setContentView(R.layout.common_frame);

		// 加载内容布局
		ViewStub bodyStub = (ViewStub) findViewById(R.id.body_stub);
		bodyStub.setLayoutResource(setLayoutId());
		// A ViewStub replaces itself on inflate, so contentView is the only handle to the body
		// root.
		contentView = bodyStub.inflate();

		// 标题栏
		if (titleLayoutId != -1) {
			// A title layout id of -1 skips the whole title block, including the centre stub and
			// the menu toggle.
			ViewStub titleStub = (ViewStub) findViewById(R.id.title_stub);
			titleStub.setLayoutResource(titleLayoutId);
			titleStub.inflate();
			//中间控件不为空的时候，需要进行填充布局
			if(setTitleCenterResId()>0){
				// The default title text is hidden and the centre layout takes its place.
				// setTitleCenterResId is called twice, so it must return the same value both
				// times.
				ViewStub titleCenterStub =(ViewStub)findViewById(R.id.common_title_viewstub);
				findViewById(R.id.common_title_tv).setVisibility(View.GONE);
				titleCenterStub.setLayoutResource(setTitleCenterResId());
				titleCenterStub.inflate();
			}

			// 是否去掉更多设置
			if (!hasTopMenu)
				findViewById(R.id.title_menu_layout).setVisibility(View.GONE);
		}

		// 底部栏
		if (bottomLayoutId != -1) {
			 // The default of -1 from setBottomLayoutId means no bottom bar.
			 ViewStub bottom = (ViewStub) findViewById(R.id.bottom_stub);
			 bottom.setBackgroundColor(0);
			 bottom.setLayoutResource(bottomLayoutId);
			 bottom.inflate();
		}
		
		//设置底部导航条控件，控制底部导航条的大小和居中
		if(bottomLayoutId==R.layout.common_bottom){
			setNavigationButton();
		}
	}

	/**
	 * Toggles the menu: the first call shows it below topButton and makes img visible, and the
	 * next call dismisses it and hides img again.
	 */
	public void showTopNavigation(View topButton, ImageView img) {
		// 顶部菜单
		if (topNavigationMenu == null) {
			LayoutInflater lay = LayoutInflater.from(this);
			View contentView = lay
					.inflate(R.layout.top_navigation, null);

			// Measuring with 0, 0 means unspecified size, so the popup gets its natural
			// width.
			contentView.measure(0, 0);
			topNavigationMenu = new PopupWindow(contentView,
					contentView.getMeasuredWidth(),
					LayoutParams.WRAP_CONTENT);
			topNavigationMenu.setContentView(contentView);
			topNavigationMenu.setBackgroundDrawable(new BitmapDrawable());
			topNavigationMenu.setFocusable(true);
			topNavigationMenu.setOutsideTouchable(false);
			// Both menu items report to this activity's onClick, which does nothing unless a
			// subclass overrides it.
			contentView.findViewById(R.id.tohome).setOnClickListener(this);
			contentView.findViewById(R.id.tobbsmlt).setOnClickListener(this);

		}
		if (topNavigationMenu.isShowing()) {
			topNavigationMenu.dismiss();
			img.setVisibility(View.GONE);
		} else {
			// 计算布局的偏移量
			int offset = DensityUtil.dip2px(this, 0F);
			topNavigationMenu.showAsDropDown(topButton, 0, offset);
			img.setVisibility(View.VISIBLE);
		}
	}

	// 关闭顶部导航的内容
	public void dismissTopMenu(ImageView img) {

		// Guards calls made before the popup was ever created; img may be null.
		if (topNavigationMenu != null) {
			topNavigationMenu.dismiss();
			if (img != null)
				img.setVisibility(View.GONE);
		}
	}

	/** 配置是否有设置框 */
	protected boolean setHasTopMenu() {
		return true;
	}

	/** 配置标题布局 */
	protected int setTitleLayoutId() {
		return R.layout.common_title;
	}

	/** 配置标题中间控件布局 */
	protected int setTitleCenterResId() {
		return 0;
	}

	/** 配置底部导航条 */
	protected int setBottomLayoutId() {
		return -1;
	}

	/**
	 * Empty by default; subclasses handle their clicks and the top menu items here.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
	//用于实现点击后退按钮后，回到主界面
	@Override
	public void onBackPressed() {
		// 直接调用父类实现
		super.onBackPressed();
		//flag标志符
		if(HxzApplication.startFlag){
			// The flag is cleared first, so only one back press redirects to HomeActivity; later
			// presses just go back.
			HxzApplication.startFlag = false;
			Intent intent = new Intent();
			intent.setClass(this,HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
