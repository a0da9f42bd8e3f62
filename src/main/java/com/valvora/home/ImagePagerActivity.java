/*
 * A ViewPager pages through pictures full-screen. Its FragmentStatePagerAdapter builds one
 * ImageDetailFragment per URL as pages are needed, and can drop the state of pages far off screen.
 * The starting page comes from the Intent, but a position saved in onSaveInstanceState takes over
 * when the screen is recreated. The "page/count" indicator is set once after the first page is
 * chosen, then on every page change.
 */
package com.valvora.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.fragment.ImageDetailFragment;

import java.util.ArrayList;

/**
 * 图片浏览
 * 
 * Pages through the pictures under "image_urls", one ImageDetailFragment each, starting at
 * "image_index"; the indicator shows "page/count". A tap on a picture closes the screen.
 */
public class ImagePagerActivity extends FragmentActivity {

	private static final String STATE_POSITION = "STATE_POSITION";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";

	private ViewPager mPager;
	private TextView indicator;
	private int pagerPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		// With no index passed, the pager starts at the first picture.
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		ArrayList<String> urls = getIntent().getStringArrayListExtra(
				EXTRA_IMAGE_URLS);

		mPager = (ViewPager) findViewById(R.id.pager);
		final ImagePagerAdapter mAdapter = new ImagePagerAdapter(
				getSupportFragmentManager(), urls);
		mPager.setAdapter(mAdapter);
		indicator = (TextView) findViewById(R.id.indicator);

		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setIndicator(position, mAdapter.getCount());
			}
		});
		// This runs after the adapter and listener are set, so the restored page, not the Intent's
		// index, is shown after recreation.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		mPager.setCurrentItem(pagerPosition);
		// This reads getCurrentItem rather than pagerPosition, because setCurrentItem keeps the
		// index within the pages. For example, index 5 with 3 pictures shows "3/3".
		setIndicator(mPager.getCurrentItem(), mAdapter.getCount());
	}

	private void setIndicator(int position, int count) {
		// The shown page is 1-based: position 0 of 4 reads "1/4".
		indicator.setText((position + 1) + "/" + count);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<String> fileList;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			return fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(fileList.get(position));
		}
	}
}
