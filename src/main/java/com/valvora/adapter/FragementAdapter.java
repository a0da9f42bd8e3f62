package com.valvora.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Fragment pages of MainActivity's pager: the same pages as MyFragmentPagerAdapter.
 */
public class FragementAdapter extends MyFragmentPagerAdapter {

	public FragementAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}
}
