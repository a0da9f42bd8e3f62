/*
 * Runs a full-screen, four-page swipe guide whose buttons send the user either to login or
 * straight to the home screen. buildView inflates the pages once, keeps them in lists and hands
 * them to a ViewPager through mpageAdapter. It then records a shared preference flag as soon as
 * the guide is built. Both buttons start their target by action string and finish the guide, and
 * the back key clears the whole activity stack.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.ActivityStack;
import com.valvora.util.GAUtils;
import com.valvora.util.SharedprefUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GuideActivity extends MainActivity {
	
	private Context mContext;

	private ViewPager mPager;// 页卡内容
	private View guide_layout1,guide_layout2,guide_layout3,guide_layout4;
	
	/**
	 * Pre-inflated page views in display order. The adapter reads positions straight from this
	 * list, so it must hold every page before setAdapter is called.
	 */
	ArrayList<View> lists;
	
	private TextView loginReigst;
	
	private TextView startOpen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout is built so the pages show without the status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext=this;
		buildView();

	}

    //获取统计页面名称，挂上对应R的资源
    @Override
    protected void onResume() {
        super.onResume();
        GAUtils.setScreenName(this,R.string.GuideActivity);
		MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
		MobclickAgent.onPause(mContext);
    }

	@Override
	public int setLayoutId() {
		return R.layout.guide_main;
	}

    @Override
	protected int setTitleLayoutId() {
		// Returns -1 to the base activity in place of a title layout id.
		return -1;
	}


	
	


	/**
	 * @Description: 初始化界面
	 */
	private void buildView() {
		
		loginReigst=(TextView) findViewById(R.id.loginReigst);
		startOpen=(TextView) findViewById(R.id.startOpen);
		
		mPager = (ViewPager) findViewById(R.id.pager);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		guide_layout1 = inflater.inflate(R.layout.guide_one,null);
		guide_layout2 = inflater.inflate(R.layout.guide_two,null);
		guide_layout3 = inflater.inflate(R.layout.guide_three,null);
		guide_layout4 = inflater.inflate(R.layout.guide_four,null);
		
		
		// 填充ViewPager的数据适配器
		lists = new ArrayList<View>();
		lists.add(guide_layout1);
		lists.add(guide_layout2);
		lists.add(guide_layout3);
		lists.add(guide_layout4);


		mPager.setAdapter(mpageAdapter);

		loginReigst.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(
						"com.valvora.home.LoginActivity");
				// Marks the login screen as opened from the guide; calling finish keeps the guide
				// off the back stack.
				intent.putExtra("comfrom", "guide");
				startActivity(intent);
				finish();
			}
		});
		
		startOpen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(
						"com.valvora.home.HomeActivity");
				startActivity(intent);
				finish();
			}
		});

		// Saved when the guide is built, not when a button is pressed, so the flag is set even if
		// the user leaves with the back key.
		SharedprefUtil.save(mContext, "jump_activity_mark", "yes");
	}



	PagerAdapter mpageAdapter = new PagerAdapter() {

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, so an identity comparison matches the object
			// that instantiateItem returned.
			return view == object;
		}

		// Reuses the already-inflated view for this position and adds it to the pager. destroyItem
		// removes that same view, so it can be added again later.
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(lists.get(position));
			return lists.get(position);
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(lists.get(position));

		}
	};


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back pops every activity on the stack and then still passes the key on to the
			// default handling.
			ActivityStack.getActivityStack().popAllActivity();

		}
		return super.onKeyDown(keyCode, event);

	}



}
