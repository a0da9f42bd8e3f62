/*
 * Switches between two give-away fragments in one container when a tab label is tapped. showTab
 * hides whichever fragments exist, adds the requested one on first use under its tag, shows it and
 * recolours both labels. Fragments are first looked up by tag, so ones the fragment manager
 * brought back after a recreation are reused instead of being added a second time.
 */
package com.valvora.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.fragment.BabyShareFragment;
import com.valvora.fragment.GirlShareFragment;
import com.valvora.pub.PubBean;

/**
 * 白送: the give-away plaza, with the women's (女性) and the children's (婴幼儿) items as two
 * tabs. Each tab's fragment is made the first time it is shown and then only hidden.
 */
public class ShareActivity extends BaseInitActivity {

	/**
	 * Tags under which the fragments are added and later found again.
	 */
	private static final String GIRL_TAG = "girlShareFragment";
	private static final String BABY_TAG = "babyShareFragment";

	private TextView girlTab;
	private TextView babyTab;

	private GirlShareFragment girlShareFragment;
	private BabyShareFragment babyShareFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// The screen opens on the women's tab.
		showTab(0);
	}

	@Override
	protected void initData() {
		setTitleText("白送");
		girlTab = (TextView) findViewById(R.id.girlTab);
		babyTab = (TextView) findViewById(R.id.babyTab);
		girlTab.setOnClickListener(this);
		babyTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.girlTab:
			showTab(0);
			break;
		case R.id.babyTab:
			showTab(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 0 shows the women's items, 1 the children's.
	 */
	private void showTab(int index) {
		// A null field may still have a fragment restored by the manager, so the tag lookup comes
		// before any new instance.
		if (girlShareFragment == null) {
			girlShareFragment = (GirlShareFragment) getSupportFragmentManager().findFragmentByTag(GIRL_TAG);
		}
		if (babyShareFragment == null) {
			babyShareFragment = (BabyShareFragment) getSupportFragmentManager().findFragmentByTag(BABY_TAG);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Hiding every existing fragment first leaves only the requested one visible after show.
		if (girlShareFragment != null) {
			ft.hide(girlShareFragment);
		}
		if (babyShareFragment != null) {
			ft.hide(babyShareFragment);
		}
		Fragment shown;
		// Any index other than 0 selects the children's tab.
		if (index == 0) {
			if (girlShareFragment == null) {
				girlShareFragment = new GirlShareFragment();
				ft.add(R.id.fragmentRoot, girlShareFragment, GIRL_TAG);
			}
			shown = girlShareFragment;
		} else {
			if (babyShareFragment == null) {
				babyShareFragment = new BabyShareFragment();
				ft.add(R.id.fragmentRoot, babyShareFragment, BABY_TAG);
			}
			shown = babyShareFragment;
		}
		ft.show(shown);
		ft.commit();
		// The chosen tab's label takes the highlight colour, and the other takes the plain colour.
		girlTab.setTextColor(index == 0 ? 0xFFE5484D : 0xFF666666);
		babyTab.setTextColor(index == 1 ? 0xFFE5484D : 0xFF666666);
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
	}

}
