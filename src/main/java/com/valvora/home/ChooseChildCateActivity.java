package com.valvora.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.entity.CategoryChildBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.util.ActivityStack;
import com.valvora.util.SharedprefUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Lists the children of the category picked in ChooseCateActivity ("childCateList"). A tap saves
 * the child as "cate_id_name" = "id&name&sizeId" (the parent is already saved as
 * "cate_parent_id_name"), where PubSaleActivity reads it on resume, and closes both screens.
 */
public class ChooseChildCateActivity extends MainActivity {

	private ListView listView;
	private ArrayList<CategoryChildBean> childCateList;
	private Context mContext;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setTitle(getString(R.string.choose_cate));
		setBackBtn(-1, -1, 0);
		childCateList = (ArrayList<CategoryChildBean>) getIntent().getSerializableExtra("childCateList");
		if (childCateList == null) {
			childCateList = new ArrayList<CategoryChildBean>();
		}
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public int setLayoutId() {
		return R.layout.good_choolse_cate_child;
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ChildCateAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CategoryChildBean child = childCateList.get(position);
				// e.g. "31&T恤&-1"; a size id of "-1" means the category has no sizes.
				SharedprefUtil.save(mContext, "cate_id_name", child.getCate_id() + "&"
						+ child.getCate_name() + "&" + child.getSize_id());
				// closes ChooseCateActivity, which pushed itself when it opened this screen
				ActivityStack.getActivityStack().popAllActivity();
				finish();
			}
		});
	}

	/**
	 * Desc: 子分类列表适配器
	 */
	class ChildCateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return childCateList.size();
		}

		@Override
		public Object getItem(int position) {
			return childCateList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.good_child_cate, parent, false);
			}
			TextView cateName = (TextView) convertView.findViewById(R.id.cate_name);
			cateName.setText(childCateList.get(position).getCate_name());
			return convertView;
		}
	}

}
