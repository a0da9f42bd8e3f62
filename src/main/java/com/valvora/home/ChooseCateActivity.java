/*
 * Shows the top-level goods categories fetched from the server; tapping one opens the
 * child-category screen with that category's children. onResume fetches the list only when the
 * network is available and catelist is empty. This relies on initViews having created catelist
 * during onCreate. dealWithMessage replaces the contents of catelist with the reply and refreshes
 * the adapter. Before the child screen starts, a tap stores the parent's id and name in shared
 * preferences, and afterwards pushes this activity onto ActivityStack.
 */
package com.valvora.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.adapter.CateAdpater;
import com.valvora.entity.CategoryBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.parser.CategoryParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.ActivityStack;
import com.valvora.util.ActivityUtils;
import com.valvora.util.DialogUtils;
import com.valvora.util.SharedprefUtil;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChooseCateActivity extends MainActivity {

	private ListView listView;
	private CateAdpater listAdpater;
	private ArrayList<CategoryBean> catelist = null;

	private Toast toast;

	public static final String CATEGORYBEAN = "categorybean";
	public static final String CATEGORY_INDEX = "category_index";
	private Context mContext;
	private static final int GETCATEGORY_MSGID = 23;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setTitle(getString(R.string.choose_cate));
		setBackBtn(-1, -1, 0);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (ActivityUtils.isNetWorkAvailable(mContext)) {
			// catelist is non-null here because onCreate runs initViews before onResume; a
			// non-empty list means categories were already loaded.
			if (catelist.size() <= 0) {
				requestData();
			}
		} else {
			Toast toast = new Toast(mContext);
			DialogUtils.showCustomToastNoImg(mContext, toast, this,
					R.id.toast_show_text,
					getString(R.string.net_is_not_connect));
		}
	}

	@Override
	protected int setBottomLayoutId() {
		return -1;
	}

	@Override
	public int setLayoutId() {
		return R.layout.good_choose_category;
	}

	@Override
	public void secondTopRightClick(View view) {

	}

	public void initViews() {
		toast = new Toast(mContext);
		catelist = new ArrayList<CategoryBean>();
		listView = (ListView) findViewById(R.id.list_view);
		// The adapter holds this same list object, so the later clear and addAll on catelist show
		// up after notifyDataSetChanged.
		listAdpater = new CateAdpater(this, catelist);
		listView.setAdapter(listAdpater);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The child screen is started by an action string, not by a class reference; the
				// tapped category's children travel as the childCateList extra.
				Intent intent = new Intent(
						"com.valvora.home.ChooseChildCateActivity");
				if (catelist != null) {
					intent.putExtra("childCateList",
							(ArrayList) catelist.get(position).getChildren());
					// Stored as id and name joined by "&": for example, id 5 and name "Toys" give
					// "5&Toys", saved under cate_parent_id_name.
					String idname=catelist.get(position).getCate_id()+"&"+catelist.get(position).getCate_name();
					SharedprefUtil.save(mContext, "cate_parent_id_name", idname);
				}
				startActivity(intent);
				// Runs after startActivity; this activity does not finish itself here.
				ActivityStack.getActivityStack().pushActivity(ChooseCateActivity.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void requestData() {
		showProgress();
		RequestParams params = new RequestParams();

		NetWorkUtils.request(mContext, params, new CategoryParser(), handler,
				"baseInfoApi/getCategoryList", GETCATEGORY_MSGID);
	}

	@Override
	public void dealWithMessage(Message msg) {
		switch (msg.what) {
		case GETCATEGORY_MSGID:
			// Every outcome of this case dismisses the progress indicator. A null obj shows the
			// timeout toast, while an unsuccessful reply changes nothing and shows no message.
			cancelProgress();

			if (msg.obj != null) {

				if (msg.obj != null) {
					PubBean pubBean = (PubBean) msg.obj;
					if (pubBean != null
							&& pubBean.isSuccess()
							&& pubBean.getData() instanceof CategoryParser.ResultReturn) {
						CategoryParser.ResultReturn resultReturn = (CategoryParser.ResultReturn) pubBean
								.getData();
						if (resultReturn != null
								&& resultReturn.categoryList != null) {
							// Clearing and then refilling keeps the list object the adapter
							// shares, so rows are replaced, not appended; an empty but non-null
							// reply leaves the screen empty.
							if (catelist != null && catelist.size() > 0) {
								catelist.clear();
							}
							catelist.addAll(resultReturn.categoryList);
						}
						listAdpater.notifyDataSetChanged();
					}
				}
			} else {
				DialogUtils.showCustomToastNoImg(mContext, toast,
						(Activity) mContext, R.id.toast_show_text, "连接超时,请重试!");
			}
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
