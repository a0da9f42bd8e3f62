/*
 * Shows one of two fragments in the activity's container and sets the matching title. The choice
 * comes from an intent extra that initData reads after injecting the views.
 */
package com.valvora.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.fragment.MyShareFragment;
import com.valvora.fragment.ParticipateFragment;
import com.valvora.pub.PubBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 朋友分享
 */
public class FriendShareActivity extends BaseInitActivity {
	private static final String TAG = FriendShareActivity.class.getSimpleName();
	public static final int FIRST = 0;
	public static final int SECOND = 1;
	public static final String OPTIONAL_KEY = "optional_key";
	/**
	 * Selects the fragment. It stays FIRST unless the launching intent carries SECOND under
	 * OPTIONAL_KEY.
	 */
	private int option = FIRST;
	@ViewInject(R.id.my_share_iv)
	private ImageView my_share_iv;
	@ViewInject(R.id.my_share_tv)
	private TextView my_share_tv;
	@ViewInject(R.id.my_participate_iv)
	private ImageView my_participate_iv;
	@ViewInject(R.id.my_participate_tv)
	private TextView my_participate_tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_share);
	}

	@Override
	protected void initData() {
		ViewUtils.inject(this);

		// A missing extra defaults to FIRST. Any value other than SECOND, for example 0 or 7,
		// falls through to the share fragment and its title.
		option = getIntent().getIntExtra(OPTIONAL_KEY, FriendShareActivity.FIRST);
		if (option == FriendShareActivity.SECOND) {
			setTitleText(getResources().getString(R.string.i_free_get));
			addFragment(ParticipateFragment.newInstance());
		} else {
			setTitleText(getResources().getString(R.string.i_free_send));
			addFragment(MyShareFragment.newInstance());
		}
	}
	
	/**
	 * Uses replace rather than add, so a second call swaps out the fragment already in
	 * fragment_container instead of stacking another one over it.
	 */
	private void addFragment(Fragment fragment){
		getSupportFragmentManager().beginTransaction()
									.replace(R.id.fragment_container, fragment)
									.commit();
	}
	
	@Override
	protected void success(PubBean pubBean, int actionId) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
}
