/*
 * Shows one of three order lists (the user's releases, purchases or sales) in a single fragment
 * container. initData picks the list once from the OPTIONAL_KEY intent extra, and the title
 * follows the same choice. Clicks and network results are not acted on here.
 */
package com.valvora.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.fragment.BuyingFragment;
import com.valvora.fragment.ReleasingFragment;
import com.valvora.fragment.SellingFragment;
import com.valvora.pub.PubBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 我发布的/我买到的/我卖出的列表Activity
 * 
 */
public class ReleaseSaleActivity extends BaseInitActivity {

	@ViewInject(R.id.sellingTv)
	private TextView sellingTv;
	@ViewInject(R.id.sellingIv)
	private ImageView sellingIv;
	@ViewInject(R.id.buyingTv)
	private TextView buyingTv;
	@ViewInject(R.id.buyingIv)
	private ImageView buyingIv;
	@ViewInject(R.id.releasingTv)
	private TextView releasingTv;
	@ViewInject(R.id.releasingIv)
	private ImageView releasingIv;
	
	private ArrayList<Fragment> fragments;//fragment容器
	
	/**
	 * Callers put FIRST, SECOND or THIRD under this key.
	 */
	public static final String OPTIONAL_KEY = "optional_key";
	public static final int FIRST = 0; //发布的
	public static final int SECOND = 1;//买到的
	public static final int THIRD = 2;//卖出的
	
	private int option = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_sale);
	}

	@Override
	protected void initData() {

		ViewUtils.inject(this);
		// A missing extra defaults to 0, which is FIRST.
		option = getIntent().getIntExtra(OPTIONAL_KEY, 0);
		
		if(option == SECOND) {//买到的
			setTitleText(getResources().getString(R.string.i_buy));
			addFragment(BuyingFragment.newInstance());
		} else if(option == THIRD) {//卖出的
			setTitleText(getResources().getString(R.string.i_sell));
			addFragment(SellingFragment.newInstance());
		} else {//发布的
			setTitleText(getResources().getString(R.string.i_sale));
			addFragment(ReleasingFragment.newInstance());
		}
	}

	private void addFragment(Fragment fragment) {

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Uses replace rather than add, so at most one list fragment sits in the container.
		fragmentTransaction.replace(R.id.fragment_container, fragment).commit();
	}
	
	private void selectWhichTv(int position) {
	}

	@Override
	protected void success(PubBean pubBean, int flag) {
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		default:
			break;
		}

	}

}
