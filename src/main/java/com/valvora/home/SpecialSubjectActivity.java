/*
 * Shows one special subject: a header with its picture, text and sign-up button above a grid of
 * its items, loaded in pages. initData sends two HttpManager requests, the subject details (action
 * 69) and page 1 of the items (action 70), and their replies reach success. success fills the
 * header or adds the page. The scroll listener and success share the paging state: isLoading
 * blocks a second request while one is out, and loadedPage with totalCount decides whether more
 * pages remain. The static reference holds the open screen and is cleared in onDestroy only if it
 * still points here.
 */
package com.valvora.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.adapter.HomeAdapter;
import com.valvora.entity.ProductBean;
import com.valvora.entity.SpecialSubject;
import com.valvora.parser.ProductListParser;
import com.valvora.parser.SubjectDetailsParser;
import com.valvora.pub.PubBean;
import com.valvora.util.HttpManager;
import com.valvora.util.Options;
import com.valvora.util.SharedprefUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

/**
 * 专场: the subject under "ss_id" (picture, description, an entry button while places are left)
 * and its items in pages of ROWS, with "title" as the screen title.
 */
public class SpecialSubjectActivity extends BaseInitActivity {

	/**
	 * The open subject screen; the item detail closes it when it jumps home or to messages.
	 */
	public static SpecialSubjectActivity specialSubjectActivity;

	/**
	 * Items per page: with totalCount 75, pages 1 to 3 are fetched, since 2 × 30 = 60 < 75 but 3 ×
	 * 30 = 90 ≥ 75.
	 */
	private static final int ROWS = 30;

	private GridViewWithHeaderAndFooter gridView;
	private View head;
	private ImageView theme_image;
	private TextView subheadsTv;
	private TextView baoming;

	private HomeAdapter mAdapter;
	private String ss_id;

	/**
	 * currentpage is the page being asked for, and loadedPage the last page whose reply held data;
	 * totalCount is the server's item count.
	 */
	private int currentpage = 1;
	private int loadedPage;
	private int totalCount;
	private boolean isLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		specialSubjectActivity = this;
		setContentView(R.layout.special_subject_activity);
	}

	@Override
	protected void initData() {
		ss_id = getIntent().getStringExtra("ss_id");
		setTitleText(getIntent().getStringExtra("title"));

		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid_view);
		head = LayoutInflater.from(this).inflate(R.layout.special_subject_head, null);
		theme_image = (ImageView) head.findViewById(R.id.theme_image);
		subheadsTv = (TextView) head.findViewById(R.id.content);
		baoming = (TextView) head.findViewById(R.id.baoming);
		baoming.setOnClickListener(this);
		// The header goes in before the adapter.
		gridView.addHeaderView(head);
		mAdapter = new HomeAdapter(this, null, new ArrayList<ProductBean>());
		gridView.setAdapter(mAdapter);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// A next page is asked for only when the last cell is visible, no request is out,
				// the grid already has items and fewer than totalCount items have been covered.
				// The item check keeps the empty grid shown before page 1 arrives from sending a
				// request.
				if (!isLoading && mAdapter.getCount() > 0
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& loadedPage * ROWS < totalCount) {
					currentpage = loadedPage + 1;
					loadList();
				}
			}
		});

		showProgress();
		new HttpManager(this, this).getSpecialSubject(ss_id);
		loadList();
	}

	private void loadList() {
		// The lock is set before sending and released in callBack when an action 70 reply comes.
		isLoading = true;
		new HttpManager(this, this).getSpecialMerList(ss_id, currentpage, ROWS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baoming:// 报名: the member picks one of their items for the subject
			if (SharedprefUtil.userExists(this)) {
				Intent intent = new Intent(this, EnteredSubjectActivity.class);
				intent.putExtra("ss_id", ss_id);
				startActivity(intent);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void callBack(PubBean pubBean, int actionId) {
		// The paging lock is released here, before the base class handles the reply, so it does
		// not depend on success being reached.
		if (actionId == 70) {
			isLoading = false;
		}
		super.callBack(pubBean, actionId);
	}

	@Override
	protected void success(PubBean pubBean, int actionId) {
		switch (actionId) {
		case 69:// 专场信息
			SubjectDetailsParser.ResultReturn subject = (SubjectDetailsParser.ResultReturn) pubBean.getData();
			if (subject != null && subject.subjectExtBean != null
					&& subject.subjectExtBean.getSpecialSubject() != null) {
				SpecialSubject specialSubject = subject.subjectExtBean.getSpecialSubject();
				ImageLoader.getInstance().displayImage(specialSubject.getDetail_image_url(),
						theme_image, Options.getListOptions());
				subheadsTv.setText(specialSubject.getSubheads());
				// "1": every place is taken
				if ("1".equals(subject.subjectExtBean.getIsFull())) {
					baoming.setText("报名已满");
					baoming.setEnabled(false);
				} else {
					baoming.setText("我要报名");
					baoming.setEnabled(true);
				}
			}
			break;
		case 70:// 专场商品
			ProductListParser.ResultReturn result = (ProductListParser.ResultReturn) pubBean.getData();
			if (result != null && result.productExtBean != null) {
				// Page 1 replaces the list, and later pages are appended.
				if (currentpage == 1) {
					mAdapter.clear();
				}
				totalCount = result.productExtBean.getTotal();
				// loadedPage moves only when a reply carries data, so a page that brought none is
				// asked for again on the next scroll to the end.
				loadedPage = currentpage;
				mAdapter.addData(result.productExtBean.getMerchandiseList());
				mAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer subject screen may already hold the reference, so it is cleared only while it is
		// this one.
		if (specialSubjectActivity == this) {
			specialSubjectActivity = null;
		}
	}

}
