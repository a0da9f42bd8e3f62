package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.valvora.R;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.SharedprefUtil;

/**
 * 启动页
 * 
 * Shows the launch picture for a moment, then opens the guide on the first run (GuideActivity
 * saves "jump_activity_mark" = "yes") and the home screen on later runs. MainActivity shows no
 * error toast for this screen.
 */
public class SplashActivity extends MainActivity {

	/**
	 * How long the launch picture stays up.
	 */
	private static final long SPLASH_DELAY_MILLIS = 2000;

	private Handler splashHandler = new Handler();

	private Runnable goOn = new Runnable() {

		@Override
		public void run() {
			Intent intent;
			if ("yes".equals(SharedprefUtil.get(SplashActivity.this,
					"jump_activity_mark", ""))) {
				intent = new Intent(SplashActivity.this, HomeActivity.class);
			} else {
				intent = new Intent(SplashActivity.this, GuideActivity.class);
			}
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		splashHandler.postDelayed(goOn, SPLASH_DELAY_MILLIS);
	}

	@Override
	public int setLayoutId() {
		return R.layout.splash_activity;
	}

	@Override
	protected int setTitleLayoutId() {
		return -1;
	}

	@Override
	protected void onDestroy() {
		// Leaving before the delay is up (back key) opens nothing.
		splashHandler.removeCallbacks(goOn);
		super.onDestroy();
	}

}
